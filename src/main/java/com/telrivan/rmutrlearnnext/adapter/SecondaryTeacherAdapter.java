/*
 * Binds a list of secondary teachers into rows that show a name, an email and a profile picture,
 * and fetches each picture on a background task at every bind. onCreateViewHolder inflates a row,
 * and ViewHolder finds its three views. onBindViewHolder fills in the text, resets the image to
 * the default icon and tags the ImageView with the avatar path, then starts a DownloadImage. The
 * task reads that tag when it is constructed and, back on the main thread, sets the bitmap only if
 * the tag is still the same object, so the tag is the state that bind and task share.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SecondaryTeacherAdapter extends RecyclerView.Adapter<SecondaryTeacherAdapter.ViewHolder> {
    public Context mContext;

    private List<CourseDetail.ResultBean.secondaryTeacher> mPosts;
    String token,title;

    private OnItemClickListener onItemClickListener;

    public SecondaryTeacherAdapter(Context mContext, List<CourseDetail.ResultBean.secondaryTeacher> posts) {
        this.mContext = mContext;
        this.mPosts = posts;
    }
    public interface OnItemClickListener {
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_secondary_teacher_item,parent,false);
        return new SecondaryTeacherAdapter.ViewHolder(view);
    }

    /**
     * Fetches one image URL off the main thread with AsyncTask. avatar holds the view's tag as it
     * was at construction, so the task must be built after onBindViewHolder sets the tag.
     */
    private class DownloadImage extends AsyncTask<String,Void, Bitmap> {
        ImageView profilePic;
        Object avatar;

        DownloadImage(ImageView profilePic) {
            this.profilePic = profilePic;
            this.avatar = profilePic.getTag();
        }

        /**
         * Opens the first URL as a stream and decodes it. Any exception, such as a network
         * failure, is printed and leaves the result null, and BitmapFactory also returns null for
         * data it cannot decode. try-with-resources closes the stream even when decoding throws.
         */
        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap bitmap = null;
            try {
                try (InputStream in = new java.net.URL(urlDisplay).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * A null result means the download or decode failed, so the current image is left in
         * place; so is the image of a row bound to another teacher since.
         */
        protected void onPostExecute(Bitmap result) {
            if (result != null && profilePic.getTag() == avatar)
                profilePic.setImageBitmap(result);

        }
    }

    @Override
    public void onBindViewHolder(SecondaryTeacherAdapter.ViewHolder holder, final int position) {

        // First and last name are joined by one space, e.g. "A" and "B" show as "A B".
        holder.txtName.setText(mPosts.get(position).getFirst_name()+" "+mPosts.get(position).getLast_name());
        holder.txtContact.setText(mPosts.get(position).getEmail());
        // A new download starts on every bind. Rows are recycled, so the row shows the default
        // image until its own teacher's download, and an earlier task for that row is ignored.
        holder.img_profile.setImageResource(R.drawable.profile_icon);
        holder.img_profile.setTag(mPosts.get(position).getAvatar_path());
        // The tag must be set before the task is constructed, because the constructor captures it;
        // onPostExecute compares the two by reference with ==.
        new SecondaryTeacherAdapter.DownloadImage(holder.img_profile).execute(mPosts.get(position).getAvatar_path());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is held by reference, so later changes to it appear
        // only after the caller notifies the adapter.
        return mPosts.size();
    }

    public void setOnItemClickListener(SecondaryTeacherAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Looks up the row's views once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        protected ImageView img_profile;
        protected TextView txtContact,txtName;
        public ViewHolder(View view) {
            super(view);
            txtName = (TextView)view.findViewById(R.id.txtName);
            txtContact = (TextView)view.findViewById(R.id.txtContact);
            img_profile = (ImageView)view.findViewById(R.id.img_profile);
        }
    }
}
