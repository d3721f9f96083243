/*
 * Plays one course video or podcast and reports the viewer's progress. Arguments from newInstance
 * supply the URL, titles, ids, JWT, length and a resume position in seconds. onCreate unpacks them
 * and creates courseParam only for a logged-in user, and that field later gates auto-seek and
 * reporting. onViewCreated starts playback, may fetch the chapter list to refresh the resume
 * position, auto-seeks after one second, and starts a one-second timer that counts time on screen.
 * The back button saves the playback position, posts it with the seconds spent, then leaves;
 * network errors show one reusable dialog.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.telrivan.rmutrlearnnext.utility.Shared;
import com.telrivan.videoplayer.Option;
import com.telrivan.videoplayer.PlayerManager;
import com.telrivan.videoplayer.VideoView;
import com.github.tcking.viewquery.ViewQuery;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UrlVideoCourseFragment extends Fragment  {

    VideoView videoView;
    private int aspectRatio = 0;
    private ViewQuery viewQuery;

    private Subscription subscription;
    private Observable<Response<Object>> responseObservable;
    public Gson gson;

    /**
     * detailParam is the chapter request body. courseParam first marks a logged-in user and is
     * then replaced by the progress report body in openSendLeaning.
     */
    JsonObject detailParam,courseParam;
    public MaterialDialog mDialog;
    public int endTime = 0;
    Typeface font;

    private String activity_id;
    private String jwt;
    private String id_course;
    private int lengthTime;
    /**
     * timeBar is the resume position in whole seconds. It starts from the arguments, may be
     * replaced by the chapter reply, and is overwritten with the playback position when leaving.
     */
    public int timeBar;
    String authorization;
    /**
     * time_shared is the position string stored by Shared; onViewCreated treats a non-empty value
     * as an earlier session worth resuming.
     */
    String time_shared;
    /**
     * Seconds spent on this screen, counted by the timer and sent as time_spent.
     */
    int count = 0;
    Timer timer;
    private String url,title,title_head;

    public static final String KEY_ID = "id";
    public static final String KEY_JWT = "jwt";
    public static final String KEY_URL = "number";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ID_COURSE = "id_course";
    public static final String KEY_LENGTH_TIME = "lengthTime";
    public static final String KEY_TIME_BAR = "time_bar";
    public static final String KEY_TITLE_HEAD = "title_head";

    /**
     * The URL is stored under KEY_URL, whose value is "number"; onCreate reads every value back
     * through these same constants.
     */
    public static UrlVideoCourseFragment newInstance(String url, String title, String id,String jwt, String id_course, int lengthTime ,int time_bar, String head_title){

                UrlVideoCourseFragment videoFragment = new UrlVideoCourseFragment();
                Bundle args = new Bundle();
                args.putString(KEY_ID, id);
                args.putString(KEY_JWT, jwt);
                args.putString(KEY_URL, url);
                args.putString(KEY_TITLE, title);
                args.putString(KEY_ID_COURSE, id_course);
                args.putInt(KEY_LENGTH_TIME, lengthTime);
                args.putInt(KEY_TIME_BAR, time_bar);
                args.putString(KEY_TITLE_HEAD, head_title);
                videoFragment.setArguments(args);
                return videoFragment;
    }

    /**
     * Fetches the course's chapters with the bearer header and searches them for the item whose id
     * matches activity_id, taking its saved time_bar as the resume position.
     */
    public void FeedChapter(final String authorization, final JsonObject detailParam, final Button btnPlayNext){


        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class).
                getChapter(authorization,detailParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // responseObservable and subscription are shared with FeedSendUserLeaning, and each call
        // overwrites what the other stored.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // A timeout is ignored here with no dialog, unlike TeacherFragment, which offers a
                // retry; so is any failure that comes after the user has left this screen.
                if(!(e instanceof SocketTimeoutException) && isAdded())
                    if(!MyApplication.isInternetAvailable(getActivity()))
                        showDialog(getString(R.string.app_internet_your) , getString(R.string.app_ok));
                    else
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
            }

            @Override
            public void onNext(Response<Object> response) {

                ProgressDialogBase.hideProgressDialog();
                // The isAdded check matters because getString needs an attached fragment and would
                // throw once this screen is gone.
                if (response.code() == 200 && isAdded()) {
                    JsonElement jsonResponse = gson.toJsonTree(response.body());
                    JsonObject jsonObject = jsonResponse.getAsJsonObject();
                    String checkStatus = getString(R.string.check_status);

                    if (jsonObject.get(checkStatus).getAsString().equals(getString(R.string.check_success))) {
                        Chapter chapter = gson.fromJson(jsonObject, Chapter.class);
                        // Every chapter and item is scanned. If several items match, the last one
                        // wins, and a matching item with no material is skipped. Any reply other
                        // than a successful 200 leaves timeBar unchanged.
                        for (int i = 0; i < chapter.getData_result().size(); i++) {
                            List<Chapter.ResultBean.chapterItems> items = chapter.getData_result().get(i).getChapter_items();
                            for (int ii = 0; ii < items.size(); ii++) {
                                String itemId = String.valueOf(items.get(ii).getId());
                                if(activity_id.equals(itemId) && items.get(ii).getMaterial() != null){
                                    timeBar =items.get(ii).getMaterial().getTime_bar();
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts the progress body with no separate authorization header; the JWT travels inside the
     * body as "jwt".
     */
    public void FeedSendUserLeaning(final JsonObject detailParam){

        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class).
                getUserLearningActivity(detailParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // The back button leaves at once, so the reply may come when this screen is gone
                // and there is nothing to show a message on.
                if (!isAdded())
                    return;
                if(!MyApplication.isInternetAvailable(getActivity()))
                    showDialog(getActivity().getResources().getString(R.string.app_internet_your) , getActivity().getResources().getString(R.string.app_ok));
                else
                    showDialog(getActivity().getResources().getString(R.string.app_internet_server) , getActivity().getResources().getString(R.string.app_ok));

            }

            @Override
            public void onNext(Response<Object> response) {

                // A 200 reply is ignored, and only other status codes produce a message.
                if (response.code() != 200 && isAdded()) {

                    if (!MyApplication.isInternetAvailable(getActivity()))
                        showDialog(getActivity().getResources().getString(R.string.app_internet_your), getActivity().getResources().getString(R.string.app_ok));
                    else
                        showDialog(getActivity().getResources().getString(R.string.app_internet_server), getActivity().getResources().getString(R.string.app_ok));
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gson is created here because FeedChapter's reply handler uses it.
        gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
            activity_id = bundle.getString(KEY_ID);
            jwt = bundle.getString(KEY_JWT);
            url = bundle.getString(KEY_URL);
            title = bundle.getString(KEY_TITLE);
            id_course = bundle.getString(KEY_ID_COURSE);
            lengthTime = bundle.getInt(KEY_LENGTH_TIME);
            timeBar = bundle.getInt(KEY_TIME_BAR);
            title_head = bundle.getString(KEY_TITLE_HEAD);

            endTime = lengthTime;
            // Reads the position that the back button saved earlier with Shared.commitTimeVDO.
            time_shared = Shared.getTimeVDO(getActivity());

            detailParam = new JsonObject();
            // progress is only tracked for a logged-in user
            if(jwt != null && !jwt.isEmpty()&& !jwt.equals("null")){
                courseParam = new JsonObject();
                courseParam.addProperty("id",activity_id);
                courseParam.addProperty("jwt",jwt);
            }
        }
        // The option is added to the player manager's shared default video info each time a
        // fragment is created.
        PlayerManager.getInstance().getDefaultVideoInfo().addOption(
                Option.create(1, "multiple_requests", 1L));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);

        // These flags keep the screen awake while the video shows; they are set on the host
        // activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),getString(R.string.app_font_bold));
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        // A "Podcast" header is shown as the upper-case label, and otherwise the layout's own
        // title text stays.
        if(title_head.equals("Podcast"))
        txtTitle.setText("PODCAST");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        viewQuery = new ViewQuery(view);
        ImageView btnBack = (ImageView) view.findViewById(R.id.btn_back);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtNameMultimedia = (TextView) view.findViewById(R.id.txtNameMultimedia);
        TextView txtHeadTitle = (TextView) view.findViewById(R.id.txt_head_title);
        Button btnPlayNext = (Button) view.findViewById(R.id.btn_play);

        font = Typeface.createFromAsset(getActivity().getAssets(),getString(R.string.app_font_csprajad_bold));
        // This font replaces the bold font set on txtTitle in onCreateView.
        txtTitle.setTypeface(font);
        txtHeadTitle.setTypeface(font);
        txtNameMultimedia.setText(title);

        //init player
        videoView = (VideoView) viewQuery.id(R.id.video_view).view();

        videoView.setVideoPath(this.url);
        aspectRatio =1;
        videoView.getPlayer().aspectRatio(aspectRatio);
        videoView.getVideoInfo().setPortraitWhenFullScreen(true);
        videoView.requestFocus();
        videoView.getPlayer().start();

        // The chapter fetch runs only when there is something to resume. For example, time_bar 0
        // with no saved position skips it, while time_bar 120 fetches it so the server value can
        // replace 120.
        if(timeBar != 0 || !time_shared.equals("")){

            //course id
            detailParam.addProperty("id", id_course);
            //jwt
            detailParam.addProperty("jwt", jwt);
            //authorization
            authorization = "Bearer " + jwt ;

            FeedChapter(authorization,detailParam,btnPlayNext);
        }

        if(courseParam != null) {
            // After one second the play button is clicked for a tracked user with an empty head
            // title and resume data. Its listener is attached further down but exists by then. The
            // seek uses whatever timeBar holds at that moment, which is still the argument value
            // if the chapter reply has not arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (title_head.equals("")) {
                        if (timeBar != 0 || !time_shared.equals(""))
                            btnPlayNext.performClick();
                    }
                }
            }, 1000);
        }

        // The first tick comes after one second and then one tick each second, so about 90 seconds
        // on screen gives count 90.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // The increment is posted to the UI thread, so count is only changed
                            // on the thread that reads it in the back button handler.
                            count+=1;
                    }
                });
            }
        }, 1000 , 1000);

        btnPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeBar is in seconds and seekTo takes milliseconds; for example, 75 becomes
                // 75000.
                int positionms = timeBar * 1000;
                videoView.getPlayer().seekTo(positionms); //กดtbแล้ว จะเลื่อนไปเวลานี้
                videoView.getPlayer().start();

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timer is stopped first so count is final before it is sent.
                timer.cancel();
               if(courseParam != null) {
                   // Integer division drops the milliseconds; for example, 75,900 ms becomes 75.
                   timeBar = (videoView.getPlayer().getCurrentPosition()) / 1000;
                   Shared.commitTimeVDO(getActivity(), Integer.toString(timeBar));
                   openSendLeaning(activity_id, id_course, timeBar,count);
               }
                // The fragment is left right away while the report is still in flight, which is
                // why the reply handlers check isAdded.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving by the phone's Back key skips btnBack, so the timer stops here too
        timer.cancel();
    }

    public void openSendLeaning(String activity_id,String id_course,int time_bar,int time_spent){

        // The body is built afresh, replacing the login marker object. The activity_id and
        // id_course parameters shadow the fields of the same names, and time_spent is the count of
        // seconds.
        courseParam = new JsonObject();
        //jwt
        courseParam.addProperty("jwt",jwt);
        //activity id
        courseParam.addProperty("activity_id",activity_id);
        //course id
        courseParam.addProperty("course_id",id_course);
        //timebar
        courseParam.addProperty("time_bar",time_bar);
        //timespent
        courseParam.addProperty("time_spent",time_spent);
        //device
        courseParam.addProperty("device","android");

        FeedSendUserLeaning(courseParam);
    }



    public void showDialog(String message,String buttonText){

        // The dialog is built only once, so its content and button text come from the first call,
        // and later calls show that same dialog again.
        if(mDialog == null){
            mDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()),MyApplication.font(getActivity()))
                    .title(R.string.app_name)
                    .content(message)
                    .positiveText(buttonText)
                    .theme(Theme.LIGHT)
                    .build();

        }

        // The dimens are plain px values (20px, 16px), which getDimension returns unscaled, so
        // applied as sp the dialog text is 20sp and 16sp.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));


        // show() is called even when the dialog is already built from an earlier error, so each
        // error brings the same dialog back up.
        mDialog.show();

    }
}
