/*
 * Shows one video from a URL, with a title and heading, and starts playing it as soon as the
 * screen is built. newInstance puts the message, URL, title and heading into the arguments bundle,
 * and onCreate copies them into fields. onCreateView and onViewCreated then read those fields, so
 * they rely on onCreate having run first. onCreateView inflates the layout and swaps the heading
 * text for podcasts. onViewCreated sets fonts and the name label, points the video view at the
 * URL, starts playback and wires the back icon to the host activity.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.videoplayer.Option;
import com.telrivan.videoplayer.PlayerManager;
import com.telrivan.videoplayer.VideoView;
import com.github.tcking.viewquery.ViewQuery;

public class UrlVideoFragment extends Fragment{

    /**
     * Keys shared by newInstance and onCreate. The URL is stored under "number", and the heading
     * uses the literal "title_head" in both methods, so renaming a key means changing both sides.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "number";

    Typeface font;

    private ViewQuery viewQuery;

    private int aspectRatio = 0;

    private String message,url,title,title_head;

    /**
     * The strings travel in the arguments bundle rather than constructor fields, so they are still
     * there when the system recreates the fragment through its no-argument constructor.
     */
    public static UrlVideoFragment newInstance(String message, String url, String title, String title_head){
        UrlVideoFragment fragment = new UrlVideoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        args.putString("title_head", title_head);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, all four fields stay null.
        if(args != null){
            message = args.getString(KEY_MESSAGE);
            url = args.getString(KEY_URL);
            title = args.getString(KEY_TITLE);
            title_head = args.getString("title_head");
        }
        // Adds the option to the PlayerManager instance's default video info before onViewCreated
        // sets the path and starts playback.
        PlayerManager.getInstance().getDefaultVideoInfo()
                .addOption(Option.create(1, "multiple_requests", 1L));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_video,container,false);

        // This font is set on txtTitle here, but onViewCreated later sets another typeface on the
        // same view, and that later call is the one shown.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font_bold));

        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(font);
        // Only a heading exactly equal to "Podcast", case-sensitive, replaces the title text; any
        // other value keeps the layout's text.
        if(title_head.equals("Podcast")){
            txtTitle.setText("PODCAST");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        // Wraps the root view so the video view can be looked up by id below.
        viewQuery = new ViewQuery(view);
        ImageView btnBack = (ImageView)view.findViewById(R.id.btn_back);
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        TextView txtNameMultimedia = (TextView)view.findViewById(R.id.txtNameMultimedia);
        TextView txt_head_title = (TextView)view.findViewById(R.id.txt_head_title);
        Button btnPlay = (Button)view.findViewById(R.id.btn_play);

        font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font_csprajad_bold));
        txtTitle.setTypeface(font);
        txt_head_title.setTypeface(font);

        txtNameMultimedia.setText(title);

        // Playback starts right after the path is set from the arguments' URL, without waiting for
        // any user action.
        VideoView videoView = viewQuery.id(R.id.video_view).view();
        videoView.setVideoPath(url);
        videoView.getPlayer().start();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tap to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
    }

}
