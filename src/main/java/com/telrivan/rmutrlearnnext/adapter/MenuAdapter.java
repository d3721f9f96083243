/*
 * Feeds a RecyclerView menu from three parallel lists: titles, icon resource ids and optional
 * badge texts, all indexed by row position. Each bind applies a bold Thai font from the assets. It
 * shows the badge only for a real value, and tints the row white when its title equals the
 * first_name stored in the my_user_prefs preferences. Clicks pass the row's title to the listener
 * set through setOnItemClickListener.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;

import java.util.ArrayList;

/**
 * เก็บ Menu ในเมนนูเเถบ
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder>{
    public Context mContext;
     /**
      * Titles; their size alone sets the row count, so mResId and mNumber need at least as many
      * entries or binding fails with an index error.
      */
     private ArrayList<String> mCategories;
    /**
     * Badge texts per row; an entry may be null, empty or the text "null", and each of these hides
     * the badge.
     */
    private ArrayList<String> mNumber;
    ArrayList<Integer> mResId;
    private OnItemClickListener onItemClickListener;


    public MenuAdapter(Context context, ArrayList<String> mCategories, ArrayList<Integer> resId, ArrayList<String> mNumber) {
        this.mContext = context;
        this.mCategories = mCategories;
        this.mResId =resId;
        this.mNumber =mNumber;
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int i) {

        // The font file is read from the assets on every bind.
        Typeface face_ThaiSansNeueBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/ThaiSansNeue-Bold.ttf");
        viewholder.mName.setTypeface(face_ThaiSansNeueBold);
        viewholder.mName.setText(mCategories.get(i));
        viewholder.mIcon.setImageResource(mResId.get(i));

        String number_menu = mNumber.get(i);
        // Both branches set visibility because holders are recycled; e.g. "3" shows the badge,
        // while "", null or "null" hide it.
        if (number_menu!=null && !number_menu.isEmpty()  && !number_menu.equals("null")) {
            viewholder.mNumber.setVisibility(View.VISIBLE);
            viewholder.mNumber.setText(mNumber.get(i));
        }else {
            viewholder.mNumber.setVisibility(View.GONE);
        }

        // A row whose title equals the stored first_name is tinted white; other rows get the
        // layout's colour back, as a recycled view may carry the tint.
        MySharedPreferences preferences = MySharedPreferences.getInstance(mContext,
                "my_user_prefs");
        // An empty default is returned when no first_name is stored.
        String first_name = preferences.getString("first_name", "");
        if(mCategories.get(i).equals(first_name)){
            viewholder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            viewholder.mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorWhite));

        } else {
            viewholder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorbg_light_blue));
            viewholder.mIcon.clearColorFilter();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row's layout_ attributes apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_menu,viewGroup,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mName,mNumber;
        public ImageView mIcon;
        public String title;
        public LinearLayout bg,linear_text;

        public ViewHolder(View view){
            super(view);

            mName = view.findViewById(R.id.txttitle);
            mIcon =view.findViewById(R.id.imgicon);
            mNumber =view.findViewById(R.id.txtnumber);
            bg =view.findViewById(R.id.bg);
            linear_text =view.findViewById(R.id.linear_text);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(onItemClickListener != null){
                        // The title is looked up by the holder's position at click time, not the
                        // position it was bound with.
                        onItemClickListener.onPositiveViewClick(mCategories.get(getAdapterPosition()));
                    }

                }
            });
        }


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onPositiveViewClick(String title);

    }
}
