/*
 * Binds the items of one chapter into list rows and decides, row by row, whether an item is locked
 * (greyed, not clickable) or openable, and what a tap on it starts. onBindViewHolder chooses a
 * path from the stored login token, the course permission, whether the course is taken in order,
 * and how far earlier chapters are done. checkInnerLoop then looks at the previous chapter and
 * checkLoopChapterItem at the item's own kind and its neighbour, and each path ends in unClick,
 * playQuiz or playChapterItem. These helpers do not take the row as a parameter; they work on the
 * shared viewHolder, title and checkPre_chapterItem fields, which onBindViewHolder sets first, so
 * the order in which rows are bound matters. Opening a file or link posts a learning record
 * through Retrofit and RxJava and shows the page in a custom tab, while audio rows share one
 * MediaPlayer, one showMedia flag and a Handler that polls playback.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.activity.QuizActivity;
import com.telrivan.rmutrlearnnext.activity.UrlVideoCourseActivity;
import com.telrivan.rmutrlearnnext.activity.YoutubeVideoActivity;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.CourseDetail;
import com.telrivan.rmutrlearnnext.model.ChapterItem;
import com.telrivan.rmutrlearnnext.model.Utilities;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {
    public Context mContext;

    Typeface fontBold;

    private OnItemClickListener onItemClickListener;

    /**
     * The row currently being styled or played. Every bind overwrites it, and an audio tap points
     * it back at the tapped row, so the helpers below always draw on whichever row was touched
     * last.
     */
    ViewHolder viewHolder;
    /**
     * Built lazily by showDialog and kept afterwards, so the same dialog instance is shown again
     * for every later error.
     */
    public MaterialDialog mDialog;
    /**
     * One flag for the whole adapter rather than one per row: it records whether some audio row's
     * player panel is open, and a tap on any audio row toggles it.
     */
    public Boolean showMedia = false;
    /**
     * A single player shared by all audio rows. Each start swaps in a newly created player.
     */
    public MediaPlayer player = new MediaPlayer();
    Date currentTime;
    private CourseDetail.ResultBean mCourse;

    /**
     * Set by checkLoopChapterItem when it meets a "pre" quiz: "1" if that quiz is done, "0" if
     * not, and null until any pre quiz row has been bound. Later post quiz, general quiz and
     * material rows read it, so its value comes from whichever pre quiz row was bound most
     * recently.
     */
    String checkPre_chapterItem = null;

    /**
     * A chapter list searched by title to find where this adapter's chapter sits. It is kept apart
     * from chapterResult.getChapter(), which the other checks use.
     */
    Chapter chapter;
    /**
     * The title of this adapter's chapter, matched against chapter.getData_result() titles in
     * onBindViewHolder.
     */
    String title_chapter;
    int user_chapter_status = 0;
    private Observable<Response<Object>> responseObservable;
    String jwt;
    String title, chapterItem_id;
    JsonObject courseParam;
    /**
     * Holds every chapter of the course. Index 0 supplies the course id for file, video and url
     * taps, and index position_chapter - 1 is the previous chapter that checkInnerLoop inspects.
     */
    ChapterItem chapterResult;
    /**
     * The items of this chapter, one per row. Row positions index straight into this list, and
     * position - 1 is the item just above.
     */
    private List<Chapter.ResultBean.chapterItems> mPosts;
    private Subscription subscription;
    int checkPre_chapter;
    /**
     * This chapter's index among the course's chapters. A value of 0 means no previous chapter is
     * checked, and playQuiz reads the course id from this index.
     */
    int position_chapter;

    /**
     * Created in the audio branch of playChapterItem. updatePosition runs only after an audio tap,
     * so by then this has been set.
     */
    private Utilities utils;
    /**
     * Starts as true and is not reassigned anywhere in this class, so updatePosition writes the
     * time label on every pass.
     */
    private boolean isStarted = true;
    /**
     * Created with the looper of the thread that constructs the adapter. The updater is posted and
     * removed through this handler.
     */
    private final Handler handler = new Handler();
    /**
     * Polling period in milliseconds for the seek bar and time label: about two updates per
     * second.
     */
    private static final int UPDATE_FREQUENCY = 500;

    /**
     * Re-posts itself by way of updatePosition, which keeps a polling loop alive until stopPlay
     * removes it.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    /**
     * Callback a host can register through setOnItemClickListener. It receives a context, the
     * login token, an activity id and a course id.
     */
    public interface OnItemClickListener {
        void itemClickedUserLeaning(Context context, String jwt,String activity_id,String course_id);
    }

    /**
     * Holds the views of one list_chapter_item row. The seek bar, time label and layout_media
     * panel are used only by audio rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView itemBarcode;
        protected TextView itemStatus;
        protected TextView txtChapterItem;
        protected TextView txtDuration;
        protected TextView txt_showtime;
        protected ImageView img_icon_file;
        protected ImageView img_dot;
        protected LinearLayout itemMore;
        protected LinearLayout layout_media;
        protected Button btnAction;
        public SeekBar seekbar;

        /**
         * Looks up each child view once per row. itemMore and btnAction are not looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemBarcode = (TextView) itemView.findViewById(R.id.itemBarcode);
            this.itemStatus = (TextView) itemView.findViewById(R.id.itemStatus);
            this.layout_media = (LinearLayout) itemView.findViewById(R.id.layout_media);
            this.txtChapterItem = (TextView) itemView.findViewById(R.id.txtChapterItem);
            this.txtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            this.txt_showtime = itemView.findViewById(R.id.txt_showtime);
            this.img_icon_file = (ImageView) itemView.findViewById(R.id.img_icon_file);
            this.img_dot = (ImageView) itemView.findViewById(R.id.img_dot);
            this.seekbar = itemView.findViewById(R.id.seekbar_media);
        }
    }

    /**
     * Stores the chapter's items and the course data that the lock rules read. position_chapter is
     * this chapter's index in chapterResult, and title is the chapter title matched in
     * onBindViewHolder.
     */
    public ChapterAdapter(Context context, ChapterItem chapterResult, int position_chapter, int checkPre_chapter, List<Chapter.ResultBean.chapterItems> posts, CourseDetail.ResultBean course
            , Chapter chapter, String title) {
        this.mContext = context;
        this.mPosts = posts;
        this.mCourse = course;
        this.chapterResult = chapterResult;
        this.checkPre_chapter = checkPre_chapter;
        this.position_chapter = position_chapter;
        this.chapter = chapter;
        this.title_chapter = title;
    }


    @Override
    public ChapterAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every row uses the same layout. Whatever a row shows comes from the helper calls made
        // during binding.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.list_chapter_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Works only while the player is running. The progress is in milliseconds because the seek
     * bar's max is set to player.getDuration() when playback starts.
     */
    private void updateSeekChange(View v) {
        if (player != null && player.isPlaying()) {
            SeekBar seekBar = (SeekBar) v;
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Sets the shared fields first, then picks one decision path. Whichever path runs applies the
     * final look and click behaviour of the row.
     */
    @Override
    public void onBindViewHolder(final ChapterAdapter.ViewHolder holder, final int position) {
        // The helpers read viewHolder rather than taking a parameter, so this assignment has to
        // come before any of them is called.
        viewHolder = holder;
        // Holders are never reused for another position. Binding does not reset every property on
        // every path: a bold typeface set in playChapterItem is never cleared by unClick, and
        // audio listeners capture their own holder. Reuse would carry these over to other rows.
        holder.setIsRecyclable(false);

        // The bold font is given to openable rows that are not finished yet, in playChapterItem
        // and playQuiz.
        fontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/CSPraJad-bold.otf");
        // An empty string stands for no stored token. It sends every row to unClick through the
        // no-login branch below.
        jwt = MySharedPreferences.getInstance(mContext, "my_user_prefs").getString("jwt", "");

        // The title field is what unClick, playQuiz and playChapterItem write as the row label. It
        // must hold this position's title before they run.
        title = mPosts.get(position).getTitle();

        currentTime = Calendar.getInstance().getTime();
        if (!jwt.equals("")) {
            // Preview items go straight to the item check and skip both the permission test and
            // the chapter order test. They still require a login token.
            if (mPosts.get(position).getFor_preview() != 0) {
                checkLoopChapterItem(position);
                return;
            }
            // Only these three permission values can unlock anything apart from preview items. Any
            // other value locks the row at the else branch.
            if (mCourse.getPermission().equals("success") ||
                    mCourse.getPermission().equals("login") ||
                    mCourse.getPermission().equals("review")) {

                // A course taken in order also gates each chapter on the chapters before it. Free
                // order only applies the "pre" chapter gate.
                if (mCourse.getIs_in_order() == 1) {
                    //--course order---
                    if (chapterResult.getChapter().getData_result().get(0).getType().equals("pre")) {
                        // When the course's first chapter has type "pre", its user_chapter_status
                        // decides for the whole chapter: a value of 2 lets the row through to
                        // checkInnerLoop, and any other value locks it.
                        if (chapterResult.getChapter().getData_result().get(0).getUser_chapter_status() == 2) {
                            checkInnerLoop(position);
                        } else {
                            unClick(holder, position);
                        }

                    } else {
                        {
                            // This flag is overwritten on each pass of the inner loop, so in the
                            // end it holds only the status of chapter chapterIndex - 1, the one just
                            // before.
                            Boolean previousChapterDone = false;
                            // Finds this adapter's chapter by title. If no title matches, no
                            // branch runs and the row keeps its layout as inflated. If titles are
                            // duplicated, every match runs a decision and the last one wins.
                            for (int chapterIndex = 0; chapterIndex < chapter.getData_result().size(); chapterIndex++) {
                                if (chapter.getData_result().get(chapterIndex).getTitle().equals(title_chapter)) {
                                    if (chapterIndex == 0) {
                                        checkInnerLoop(position);
                                    } else {
                                        // Example: for chapterIndex 3 with earlier statuses 2, 0,
                                        // 2, the flag ends true because only index 2 counts, and
                                        // the row goes to checkInnerLoop.
                                        for (int earlierIndex = 0; earlierIndex < chapterIndex; earlierIndex++) {
                                            if (chapter.getData_result().get(earlierIndex).getUser_chapter_status() == 2) {
                                                previousChapterDone = true;
                                            } else previousChapterDone = false;
                                        }
                                        if (previousChapterDone) {
                                            checkInnerLoop(position);
                                        } else {
                                            unClick(holder, position);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //--free order---
                    if (chapterResult.getChapter().getData_result().get(0).getType().equals("pre")) {
                        // Same "pre" chapter gate as in the in-order branch. In free order,
                        // though, no other chapter is checked.
                        if (chapterResult.getChapter().getData_result().get(0).getUser_chapter_status() == 2) {
                            checkInnerLoop(position);
                        } else {
                            unClick(holder, position);
                        }

                    } else {
                        // Free order without a "pre" first chapter leaves all gating to
                        // checkInnerLoop and the item rules.
                        checkInnerLoop(position);
                    }
                }

            } else {
                // Any permission other than success, login or review locks every row that is not a
                // preview item.
                unClick(holder, position);

            }

        } else {
            //---nologin---
            unClick(holder, position);
        }

    }

    /**
     * Applies the rule drawn from the previous chapter, then hands the row to checkLoopChapterItem
     * unless that rule locked it. It runs on the row held in viewHolder.
     */
    public void checkInnerLoop(final int position_chapter_Item) {
        // The first chapter has no previous chapter, so its rows go straight to the item check.
        if (this.position_chapter != 0) {
            // Indexes position_chapter - 1, the chapter before this adapter's chapter. The row is
            // locked if any item of that chapter locks it; otherwise, also when that chapter has
            // no items, the item check below decides once how the row looks.
            boolean locked = false;
            // Compares this chapter's row index against the previous chapter's item indexes.
            // Example: in an in-order course where item 2 of the previous chapter is an unfinished
            // quiz, row 2 here is locked. Items without a quiz are skipped.
            for (int chapter_item = 0; chapter_item < chapterResult.getChapter().getData_result().get(this.position_chapter - 1).getChapter_items().size(); chapter_item++) {
                if (chapterResult.getChapter().getData_result().get(this.position_chapter - 1).getChapter_items().get(chapter_item).getQuiz() != null) {
                    if (chapterResult.getChapter().getData_result().get(this.position_chapter - 1).getChapter_items().get(chapter_item).getQuiz().getType().equals("post") &&
                            chapterResult.getChapter().getData_result().get(this.position_chapter - 1).getChapter_items().get(chapter_item).getStatus_learning() == 1) {
                        int check_max = Integer.parseInt(chapterResult.getChapter().getData_result().get(this.position_chapter - 1).getChapter_items().get(chapter_item).getScore().split("/")[0]);

                    } else {
                        // In in-order courses, a row whose index matches an unfinished quiz's
                        // index in the previous chapter is locked, and gets no item check.
                        if (this.mCourse.getIs_in_order() == 1) {
                            if (position_chapter_Item == chapter_item) {
                                unClick(viewHolder, position_chapter_Item);
                                locked = true;
                            }
                        }
                    }
                }
            }
            // A row that is already locked is not restyled by the item check, which could
            // otherwise make it clickable again.
            if (!locked) {
                checkLoopChapterItem(position_chapter_Item);
            }
        } else {
            checkLoopChapterItem(position_chapter_Item);

        }
    }

    // Decides whether the item can be opened or stays locked
    public void checkLoopChapterItem(int position_chapter_Item) {
        //--Quiz--
        if (mPosts.get(position_chapter_Item).getQuiz() != null) {
            // A "pre" quiz also records its state in checkPre_chapterItem for the rows bound after
            // it.
            if (mPosts.get(position_chapter_Item).getQuiz().getType().equals("pre")) {

                // A finished pre quiz shows its score and a dot and is then locked, so it cannot
                // be opened again.
                if (mPosts.get(position_chapter_Item).getStatus_learning() == 1) {
                    checkPre_chapterItem = "1";
                    viewHolder.img_dot.setVisibility(View.VISIBLE);
                    viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
                    viewHolder.txtDuration.setVisibility(View.VISIBLE);
                    viewHolder.txtDuration.setText(mPosts.get(position_chapter_Item).getScore());
                    // unClick repeats the score display in the same colour and sets the icon to
                    // the quiz icon.
                    unClick(viewHolder, position_chapter_Item);
                } else if (mPosts.get(position_chapter_Item).getStatus_learning() == 0) {
                    // An unfinished pre quiz marks "0", which later locks material rows and post
                    // or general quiz rows.
                    checkPre_chapterItem = "0";

                    // Review permission shows an unfinished pre quiz but never opens it.
                    if (this.mCourse.getPermission().equals("review")) {
                        unClick(viewHolder, position_chapter_Item);


                    } else if (this.mCourse.getPermission().equals("success") || this.mCourse.getPermission().equals("login")) {
                        // The same neighbour gate appears throughout this method: row 0 opens; a
                        // later row opens if the item above has status_learning 1, or if the
                        // course is free order; otherwise it locks. Example: in an in-order
                        // course, row 3 whose row 2 is not done is locked.
                        if (position_chapter_Item == 0) {
                            playQuiz(position_chapter_Item);
                        } else {
                            if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                playQuiz(position_chapter_Item);
                            } else if (this.mCourse.getIs_in_order() == 0) {
                                playQuiz(position_chapter_Item);
                            } else {
                                unClick(viewHolder, position_chapter_Item);
                            }
                        }
                    } else {
                        // Only preview items reach this point with some other permission. They
                        // still pass the neighbour gate.
                        if (mPosts.get(position_chapter_Item).getFor_preview() != 0) {
                            //--preview--
                            if (position_chapter_Item == 0) {
                                playQuiz(position_chapter_Item);
                            } else {
                                if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                    playQuiz(position_chapter_Item);
                                } else if (this.mCourse.getIs_in_order() == 0) {
                                    playQuiz(position_chapter_Item);
                                } else {
                                    unClick(viewHolder, position_chapter_Item);
                                }
                            }
                        } else {
                            unClick(viewHolder, position_chapter_Item);
                        }
                    }


                }

            }
            //--Quizpost--
            else if (mPosts.get(position_chapter_Item).getQuiz().getType().equals("post")) {

                // A preview post quiz passes the neighbour gate only, without looking at the pre
                // quiz state.
                if (mPosts.get(position_chapter_Item).getFor_preview() != 0) {
                    //--preview--
                    if (position_chapter_Item == 0) {
                        playQuiz(position_chapter_Item);
                    } else {
                        if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                            playQuiz(position_chapter_Item);
                        } else if (this.mCourse.getIs_in_order() == 0) {
                            playQuiz(position_chapter_Item);
                        } else {
                            unClick(viewHolder, position_chapter_Item);
                        }
                    }
                } else if (mPosts.get(position_chapter_Item).getStatus_learning() == 1) {
                    // The score has the form "got/total"; the part before the slash is compared to
                    // pass_criteria. Example: "7/10" gives 7, and with a criterion of 6 the quiz
                    // counts as passed and locks while showing its score. With a criterion of 8 it
                    // stays open for another try. A text before the slash that is not an integer
                    // throws NumberFormatException here.
                    int check_max = Integer.parseInt(mPosts.get(position_chapter_Item).getScore().split("/")[0]);
                    if (check_max >= mPosts.get(position_chapter_Item).getQuiz().getPass_criteria()) {
                        viewHolder.img_dot.setVisibility(View.VISIBLE);
                        viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
                        viewHolder.txtDuration.setVisibility(View.VISIBLE);
                        viewHolder.txtDuration.setText(mPosts.get(position_chapter_Item).getScore());
                        unClick(viewHolder, position_chapter_Item);
                    } else {
                        if (position_chapter_Item == 0) {
                            playQuiz(position_chapter_Item);
                        } else {
                            if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                playQuiz(position_chapter_Item);
                            } else if (this.mCourse.getIs_in_order() == 0) {
                                playQuiz(position_chapter_Item);
                            } else {
                                unClick(viewHolder, position_chapter_Item);
                            }
                        }
                    }

                } else {
                    // An unfinished post quiz depends on the most recently bound pre quiz. "1"
                    // allows the neighbour gate (except under review), "0" locks, and null (no pre
                    // quiz bound yet) also allows the gate except under review.
                    if (checkPre_chapterItem != null) {
                        if (checkPre_chapterItem.equals("1")) {

                            if (this.mCourse.getPermission().equals("review")) {
                                unClick(viewHolder, position_chapter_Item);


                            } else {
                                if (position_chapter_Item == 0) {
                                    playQuiz(position_chapter_Item);
                                } else {
                                    if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                        playQuiz(position_chapter_Item);
                                    } else if (this.mCourse.getIs_in_order() == 0) {
                                        playQuiz(position_chapter_Item);
                                    } else {
                                        unClick(viewHolder, position_chapter_Item);
                                    }
                                }
                            }
                        } else {
                            unClick(viewHolder, position_chapter_Item);
                        }
                    } else {
                        if (this.mCourse.getPermission().equals("review")) {
                            unClick(viewHolder, position_chapter_Item);


                        } else {
                            if (position_chapter_Item == 0) {
                                playQuiz(position_chapter_Item);
                            } else {
                                if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                    playQuiz(position_chapter_Item);
                                } else if (this.mCourse.getIs_in_order() == 0) {
                                    playQuiz(position_chapter_Item);
                                } else {
                                    unClick(viewHolder, position_chapter_Item);
                                }
                            }
                        }
                    }
                }


            } else if (mPosts.get(position_chapter_Item).getQuiz().getType().equals("general")) {
                // A general quiz follows the same rules as a post quiz, except that a finished one
                // locks whatever its score is.
                if (mPosts.get(position_chapter_Item).getFor_preview() != 0) {
                    //--preview--
                    if (position_chapter_Item == 0) {
                        playQuiz(position_chapter_Item);
                    } else {
                        if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                            playQuiz(position_chapter_Item);
                        } else if (this.mCourse.getIs_in_order() == 0) {
                            playQuiz(position_chapter_Item);
                        } else {
                            unClick(viewHolder, position_chapter_Item);
                        }
                    }
                } else if (mPosts.get(position_chapter_Item).getStatus_learning() == 1) {

                    // A finished general quiz shows its score and is locked.
                    viewHolder.img_dot.setVisibility(View.VISIBLE);
                    viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
                    viewHolder.txtDuration.setVisibility(View.VISIBLE);
                    viewHolder.txtDuration.setText(mPosts.get(position_chapter_Item).getScore());
                    unClick(viewHolder, position_chapter_Item);

                } else {
                    if (checkPre_chapterItem != null) {
                        if (checkPre_chapterItem.equals("1")) {
                            if (this.mCourse.getPermission().equals("review")) {
                                unClick(viewHolder, position_chapter_Item);


                            } else {
                                if (position_chapter_Item == 0) {
                                    playQuiz(position_chapter_Item);
                                } else {
                                    if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                        playQuiz(position_chapter_Item);
                                    } else if (this.mCourse.getIs_in_order() == 0) {
                                        playQuiz(position_chapter_Item);
                                    } else {
                                        unClick(viewHolder, position_chapter_Item);
                                    }
                                }
                            }

                        } else {
                            unClick(viewHolder, position_chapter_Item);
                        }
                    } else {
                        if (this.mCourse.getPermission().equals("review")) {
                            unClick(viewHolder, position_chapter_Item);


                        } else {
                            if (position_chapter_Item == 0) {
                                playQuiz(position_chapter_Item);
                            } else {
                                if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                                    playQuiz(position_chapter_Item);

                                } else if (this.mCourse.getIs_in_order() == 0) {
                                    playQuiz(position_chapter_Item);

                                } else {
                                    unClick(viewHolder, position_chapter_Item);
                                }
                            }
                        }
                    }
                }

            }
        }
        //--material / assignment--
        else {
            // Items with no quiz fall into two kinds: a material, or an item whose type is
            // "assignment". Any other item gets no styling at all.
            if (mPosts.get(position_chapter_Item).getMaterial() != null) {
                // Preview materials skip both the pre quiz state and the neighbour gate.
                if (mPosts.get(position_chapter_Item).getFor_preview() != 0) {
                    //--preview--
                    playChapterItem(position_chapter_Item);
                } else if (checkPre_chapterItem != null && checkPre_chapterItem.equals("0")) {
                    // While the latest pre quiz bound is unfinished, non-preview materials stay
                    // locked.
                    unClick(viewHolder, position_chapter_Item);
                } else {
                    if (position_chapter_Item == 0) {
                        playChapterItem(position_chapter_Item);
                    } else {
                        if (mPosts.get(position_chapter_Item - 1).getStatus_learning() == 1) {
                            playChapterItem(position_chapter_Item);
                        } else if (this.mCourse.getIs_in_order() == 0) {
                            playChapterItem(position_chapter_Item);
                        } else {
                            unClick(viewHolder, position_chapter_Item);
                        }
                    }
                }
            } else if (mPosts.get(position_chapter_Item).getType().equals("assignment")) {
                // A finished assignment goes through playChapterItem, which labels it with the
                // website suffix and its score but attaches no click action, because it has no
                // material.
                if (mPosts.get(position_chapter_Item).getStatus_learning() == 1) {
                    playChapterItem(position_chapter_Item);
                } else {
                    unClick(viewHolder, position_chapter_Item);
                }
            }
        }
    }

    /**
     * Styles the row as locked. A quiz that is already done keeps the highlight colour and shows
     * its score; everything else is greyed out. The icon follows the material type, and the quiz
     * icon takes over for quiz items.
     */
    public void unClick(final ChapterAdapter.ViewHolder holder, int position) {
        //------------clickLock-------------//
        if (mPosts.get(position).getType().equals("assignment")) {
            holder.txtChapterItem.setText(title + "(only available on website)");
        } else {
            holder.txtChapterItem.setText(title);
        }
        // The text colour is set twice with the same value; the first call has no visible effect.
        if (mPosts.get(position).getQuiz() != null && mPosts.get(position).getStatus_learning() == 1) {
            holder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
            holder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.bg_enroll));
            holder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
            holder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
            holder.txtDuration.setVisibility(View.VISIBLE);
            holder.txtDuration.setText(mPosts.get(position).getScore());
        } else {
            holder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.colorGrey_600));
            holder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.colorGrey_600));
            holder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.colorGrey_600));
        }

        // Turns off click feedback. A later setOnClickListener on the same view would make it
        // clickable again.
        holder.itemView.setClickable(false);
        // The icon falls back to the assignment icon whenever there is no material, and quiz items
        // then replace it at the end of this method.
        if (mPosts.get(position).getMaterial() != null) {
            String type = mPosts.get(position).getMaterial().getType();

            if (type.equals("file")) {
                holder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_pdf));

            } else if (type.equals("audio") || type.equals("video")) {
                holder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_vdo));
                // The length is in seconds. A length of 0 means no duration label is shown.
                if (mPosts.get(position).getMaterial().getLength() != 0) {
                    String sec = formatTime(mPosts.get(position).getMaterial().getLength());
                    holder.txtDuration.setVisibility(View.VISIBLE);
                    holder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.colorGrey_600));
                    holder.txtDuration.setText(sec);
                }
            }
            // This is a separate if statement, not an else-if, but it only matches the type "url",
            // which the branches above do not cover.
            if (type.equals("url")) {
                holder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_url));
            }
        } else {
            holder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_assignment));
        }
        // The quiz icon replaces whichever icon was set above. Quiz types other than these three
        // keep it.
        if (mPosts.get(position).getQuiz() != null) {


            String quiz_type = mPosts.get(position).getQuiz().getType();
            if (quiz_type.equals("pre") || quiz_type.equals("post") || quiz_type.equals("general")) {
                holder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_quiz));
            }
        }

    }

    /**
     * Stores the callback, replacing any earlier one.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Records the visit, then opens the link in a custom tab that has an extra "Close" menu item.
     */
    public void openCustomTabs(String link, String activity_id, String course_id) {
        // The record is sent without waiting for a reply, so the tab opens even if the request
        // fails.
        openSendLeaning(activity_id, course_id);
        // The "Close" item fires this broadcast to CustomTabReceiver, carrying the course id under
        // "id_course".
        Intent broadcastIntent = new Intent(mContext, CustomTabReceiver.class);
        broadcastIntent.putExtra("id_course", course_id);
        // Uses request code 0 and no flags.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(mContext,
                0,
                broadcastIntent,
                0);

        // The tab is built on the session held in MyApplication.customTabsSession.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(MyApplication.customTabsSession);
        builder.addMenuItem("Close", actionPendingIntent);
        builder.setShowTitle(false);
        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(mContext, Uri.parse(link));

    }

    /**
     * Builds the request body from the token read during the last bind. courseParam is replaced on
     * every call.
     */
    public void openSendLeaning(String activity_id, String course_id) {
        courseParam = new JsonObject();
        courseParam.addProperty("jwt", jwt);
        courseParam.addProperty("activity_id", activity_id);
        courseParam.addProperty("course_id", course_id);
        courseParam.addProperty("device", "android");
        FeedSendUserLeaning(courseParam);
    }

    /**
     * Same body as openSendLeaning plus the two time values, which are sent to the same endpoint.
     */
    public void openSendLeaningVDO(String activity_id, String course_id,int time_bar,int time_spent) {
        courseParam = new JsonObject();
        courseParam.addProperty("jwt", jwt);
        courseParam.addProperty("activity_id", activity_id);
        courseParam.addProperty("course_id", course_id);
        courseParam.addProperty("time_bar", time_bar);
        courseParam.addProperty("time_spent",time_spent);
        courseParam.addProperty("device", "android");
        FeedSendUserLeaningVDO(courseParam);
    }

    /**
     * Posts a learning record. On success the course screen is refreshed; on failure an error
     * dialog is shown.
     */
    public void FeedSendUserLeaning(JsonObject course) {

        // The request runs on a new thread and its result is delivered on the main thread, so
        // showDialog and reCreate run on the UI thread.
        responseObservable = ApiClient.getClient_Elearning(mContext)
                .create(ApiInterface.class).getUserLearningActivity(course)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The subscription field keeps only the latest subscription and is overwritten by each
        // request.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {

            @Override
            public void onNext(Response<Object> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // gets the same dialog as an error.
                if (response.code() == 200) {

                    // This refresh happens only when the adapter's context is a
                    // CourseDetailActivity. Other contexts get no refresh step.
                    if(mContext instanceof CourseDetailActivity){
                        ((CourseDetailActivity) mContext).reCreate();
                    }
                } else {
                    // A connectivity check chooses between the dialog for no internet and the
                    // dialog for a server error.
                    if (!MyApplication.isInternetAvailable(mContext)) {
                        showDialog(mContext.getResources().getString(R.string.app_internet_your), mContext.getResources().getString(R.string.app_ok));
                    } else {
                        showDialog(mContext.getResources().getString(R.string.app_internet_server), mContext.getResources().getString(R.string.app_ok));
                    }

                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A thrown error, such as a network failure, uses the same two-way choice of
                // dialog.
                if (!MyApplication.isInternetAvailable(mContext)) {
                    showDialog(mContext.getResources().getString(R.string.app_internet_your), mContext.getResources().getString(R.string.app_ok));
                } else {
                    showDialog(mContext.getResources().getString(R.string.app_internet_server), mContext.getResources().getString(R.string.app_ok));
                }
            }
        });

    }

    /**
     * Used for video progress. Success brings no UI change and no refresh, unlike
     * FeedSendUserLeaning.
     */
    public void FeedSendUserLeaningVDO(JsonObject course) {

        responseObservable = ApiClient.getClient_Elearning(mContext)
                .create(ApiInterface.class).getUserLearningActivity(course)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {

            @Override
            public void onNext(Response<Object> response) {
                // Only codes other than 200 lead to a dialog.
                if (response.code() != 200) {
                    if (!MyApplication.isInternetAvailable(mContext)) {
                        showDialog(mContext.getResources().getString(R.string.app_internet_your), mContext.getResources().getString(R.string.app_ok));
                    } else {
                        showDialog(mContext.getResources().getString(R.string.app_internet_server), mContext.getResources().getString(R.string.app_ok));
                    }

                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The result of the check is ignored, so an error on this request shows nothing.
                MyApplication.isInternetAvailable(mContext);
            }
        });

    }


    /**
     * Handles the custom tab's "Close" item by bringing the course screen back for the id carried
     * in the intent. The system makes it from the manifest, so it is static.
     */
    public static class CustomTabReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The course id comes from the extra set in openCustomTabs.
            String course_id = intent.getStringExtra("id_course");
            Intent courseIntent = new Intent(context, CourseDetailActivity.class);
            courseIntent.putExtra("id_course", course_id);
            courseIntent.putExtra("authority", "course");
            // CLEAR_TOP brings an existing course screen to the front and removes the screens
            // above it. NEW_TASK is needed to start an activity from a receiver context.
            courseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            courseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(courseIntent);

        }

    }

    /**
     * Stops and resets the shared player and stops the polling loop. It resets the seek bar of the
     * row currently in viewHolder.
     */
    public void stopPlay() {
        if (player != null) {
            // A player that is prepared but not playing is left as it is.
            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
        }
        // Needs viewHolder to be set, which happens after the first bind.
        viewHolder.seekbar.setProgress(0);
        // Removing the updater ends the loop that updatePosition keeps posting.
        handler.removeCallbacks(updater);
    }

    /**
     * Polls the player about every UPDATE_FREQUENCY (500 ms) and moves the seek bar and time label
     * of the holder in viewHolder, the audio row that was tapped.
     */
    private void updatePosition() {
        if (player != null) {
            // Both values are in milliseconds. The label shows the total duration first, then the
            // current position.
            long totalDuration = player.getDuration();
            long currentDuration = player.getCurrentPosition();
            if (isStarted) {
                viewHolder.txt_showtime.setText(utils.milliSecondsToTimer(totalDuration) + "/" + utils.milliSecondsToTimer(currentDuration));
                viewHolder.txt_showtime.setContentDescription(utils.milliSecondsToTimer(totalDuration) + "/" + utils.milliSecondsToTimer(currentDuration));
            } else {
                viewHolder.txt_showtime.setText(mContext.getString(R.string.default_txt_duration));
                viewHolder.txt_showtime.setContentDescription(mContext.getString(R.string.default_txt_duration));
                viewHolder.seekbar.setProgress(0);
            }


            // Removing before posting keeps at most one pending updater, so extra calls do not
            // stack up parallel loops.
            handler.removeCallbacks(updater);
            // The progress is in milliseconds, matching the max set from getDuration when playback
            // started.
            viewHolder.seekbar.setProgress(player.getCurrentPosition());
            handler.postDelayed(updater, UPDATE_FREQUENCY);
        } else {
            // A null player ends the loop through stopPlay.
            stopPlay();
        }

    }

    /**
     * One row per item in this chapter.
     */
    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * Styles an openable item and attaches the action that a tap starts, according to its material
     * type. Quiz items are finally handed to playQuiz, which replaces the label, colours, icon and
     * listener.
     */
    private void playChapterItem(final int position) {
        // Assignments are labelled as available only on the website.
        if (mPosts.get(position).getType().equals("assignment")) {
            viewHolder.txtChapterItem.setText(title + "(only available on website)");
        } else {
            viewHolder.txtChapterItem.setText(title);
        }

        // Finished items get the dot and highlight colours. Unfinished ones get a bold black label
        // with no dot.
        if (mPosts.get(position).getStatus_learning() == 1) {
            viewHolder.img_dot.setVisibility(View.VISIBLE);
            viewHolder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
            viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.bg_enroll));
            viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));

        } else {

            viewHolder.img_dot.setVisibility(View.GONE);
            viewHolder.txtChapterItem.setTypeface(fontBold);
            viewHolder.txtDuration.setTypeface(fontBold);
            viewHolder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.colorBlack));
        }
        // Items without a material go to the assignment style at the else branch.
        if (mPosts.get(position).getMaterial() != null) {
            if (mPosts.get(position).getMaterial().getType().equals("file")) {
                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_pdf));
                // Integer division gives the size. Example: 1,572,864 bytes gives 1536 KB and 1
                // MB, shown as "1 MB"; 900,000 bytes gives 878 KB and 0 MB, shown as "878 KB".
                long kb = mPosts.get(position).getMaterial().getFile_size() / 1024;
                long mb = kb / 1024;

                viewHolder.txtDuration.setVisibility(View.VISIBLE);
                if (mb != 0) {
                    viewHolder.txtDuration.setText(mb + " MB");
                } else {
                    viewHolder.txtDuration.setText(kb + " KB");
                }
                // The path is read again at tap time. A missing path gives a toast instead of
                // opening the viewer.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String file = mPosts.get(position).getMaterial().getFile_path();
                        // The literal text "null" is treated like a missing path.
                        if (file != null && !file.isEmpty() && !file.equals("null")) {
                            // The file URL is appended to the viewer address without encoding. The
                            // course id is taken from chapter index 0.
                            openCustomTabs("https://docs.google.com/viewer?url=" + file, mPosts.get(position).getMaterial().getChapter_item_id() + "", chapterResult.getChapter().getData_result().get(0).getCourse_id() + "");
                        } else {

                            Toast.makeText(mContext, "no file", Toast.LENGTH_LONG).show();

                        }
                    }
                });

            } else if (mPosts.get(position).getMaterial().getType().equals("video")) {
                // A length in seconds becomes an mm:ss label, as in unClick.
                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_vdo));
                if (mPosts.get(position).getMaterial().getLength() != 0) {
                    String sec = formatTime(mPosts.get(position).getMaterial().getLength());
                    viewHolder.txtDuration.setVisibility(View.VISIBLE);
                    viewHolder.txtDuration.setText(sec);
                }

                // A file path takes priority over an external URL. An item with neither gets a
                // toast when it is bound and no tap action.
                if (mPosts.get(position).getMaterial().getFile_path() != null) {

                    // Starts the in-app video player with the item's saved time_bar, then records
                    // the start.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            String url = mPosts.get(position).getMaterial().getFile_path();

                            if (url != null && !url.isEmpty() && !url.equals("null")) {
                                title = mPosts.get(position).getTitle();
                                chapterItem_id = String.valueOf(mPosts.get(position).getMaterial().getChapter_item_id());
                                String id_course = String.valueOf(chapterResult.getChapter().getData_result().get(0).getCourse_id());

                                // The extras carry the URL, the labels, the ids, the token and the
                                // timing values the player screen receives.
                                Intent intent = new Intent(mContext, UrlVideoCourseActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", title);
                                intent.putExtra("id", chapterItem_id);
                                intent.putExtra("jwt", jwt);
                                intent.putExtra("id_course", id_course);
                                intent.putExtra("lengthTime",mPosts.get(position).getMaterial().getLength());
                                intent.putExtra("time_bar",mPosts.get(position).getMaterial().getTime_bar());
                                intent.putExtra("title_head", "");
                                mContext.startActivity(intent);
                                // The start is recorded with time_bar and time_spent both 0.
                                openSendLeaningVDO(chapterItem_id,id_course,0,0);

                            } else {
                                Toast.makeText(mContext, "no file", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else if (mPosts.get(position).getMaterial().getExternal_url() != null) {
                    // Opens the external link in YoutubeVideoActivity. No learning record is sent
                    // from here.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            String url_youtube = mPosts.get(position).getMaterial().getExternal_url();
                            if (url_youtube != null && !url_youtube.isEmpty() && !url_youtube.equals("null")) {
                                title = mPosts.get(position).getTitle();
                                chapterItem_id = String.valueOf(mPosts.get(position).getMaterial().getChapter_item_id());
                                String id_course = String.valueOf(chapterResult.getChapter().getData_result().get(0).getCourse_id());

                                Intent i = new Intent(mContext, YoutubeVideoActivity.class);
                                i.putExtra("title", title);
                                i.putExtra("link_youtube", url_youtube);
                                i.putExtra("id", chapterItem_id);
                                i.putExtra("jwt", jwt);
                                i.putExtra("id_course", id_course);
                                i.putExtra("lengthTime",mPosts.get(position).getMaterial().getLength());
                                // CLEAR_TOP makes an existing instance of that screen come to the
                                // front instead of a new one stacking up.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(i);

                            } else {
                                Toast.makeText(mContext, "no file", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } else {

                    // This toast is shown while the row is being bound, not on a tap.
                    Toast.makeText(mContext, "no file", Toast.LENGTH_LONG).show();
                }
            } else if (mPosts.get(position).getMaterial().getType().equals("audio")) {
                // updatePosition needs this instance for its time label.
                utils = new Utilities();
                // An item with no file path has no Uri and gets no player. A Uri never equals the
                // String "null", so that part of the check always passes.
                Uri uri = mPosts.get(position).getMaterial().getFile_path() != null ? Uri.parse(mPosts.get(position).getMaterial().getFile_path()) : null;
                if (mPosts.get(position).getMaterial().getLength() != 0) {
                    String sec = formatTime(mPosts.get(position).getMaterial().getLength());
                    viewHolder.txtDuration.setVisibility(View.VISIBLE);
                    viewHolder.txtDuration.setText(sec);
                }
                // Rows with a path get the sound icon and a tap action that toggles playback. Rows
                // without one only get a toast at bind time.
                if (uri != null && !uri.equals("null")) {
                    viewHolder.seekbar.setProgress(0);
                    viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_sound_media));
                    viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.colorBlack));
                    // A final copy lets the listener find its own row even after later binds move
                    // viewHolder elsewhere.
                    final ViewHolder audioRow = viewHolder;

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The tapped row becomes viewHolder, the row the player, seek bar and
                            // time label below and in updatePosition/stopPlay work on.
                            viewHolder = audioRow;
                            // The flag is shared by all rows. If one audio row is open, a tap on
                            // another row takes the stop branch and does not start it.
                            if (!showMedia) {
                                showMedia = true;
                                viewHolder.layout_media.setVisibility(View.VISIBLE);
                                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_pause_media));
                                viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.colorBlack));
                                //---------------------SeekBar-----------------//
                                viewHolder.seekbar.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {

                                        // Seeks on each touch event while playing.
                                        updateSeekChange(v);
                                        // Returning false leaves the seek bar to handle the touch
                                        // itself, so the thumb still moves.
                                        return false;
                                    }
                                });
                                // Any running playback is stopped before a new player is created.
                                if (player != null) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                        player.reset();
                                    }
                                    // MediaPlayer.create returns an already prepared player, or
                                    // null if the source cannot be opened: then the old player
                                    // is kept and the row goes back to stopped, as a second tap does.
                                    MediaPlayer created = MediaPlayer.create(mContext, uri);
                                    if (created == null) {
                                        Toast.makeText(mContext, "no file", Toast.LENGTH_LONG).show();
                                        onClick(v);
                                        return;
                                    }
                                    player = created;
                                    player.start();
                                    // The max is set in milliseconds so that progress values line
                                    // up with player positions.
                                    viewHolder.seekbar.setMax(player.getDuration());
                                    // Starts the polling loop that keeps the seek bar and time
                                    // label current.
                                    updatePosition();
                                }
                            } else {
                                // The second tap closes the panel, restores the sound icon and
                                // stops playback.
                                showMedia = false;
                                viewHolder.layout_media.setVisibility(View.GONE);
                                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_sound_media));
                                viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.colorBlack));

                                stopPlay();
                            }
                        }
                    });


                } else {
                    // Like the video case, this toast appears at bind time.
                    Toast.makeText(mContext, "no file", Toast.LENGTH_LONG).show();
                }
            } else if (mPosts.get(position).getMaterial().getType().equals("url")) {
                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_url));
                // With no external URL the row gets the url icon but no tap action.
                if (mPosts.get(position).getMaterial().getExternal_url() != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            String url = mPosts.get(position).getMaterial().getExternal_url();
                            // The visit is recorded and the link opened in a custom tab; the
                            // course id comes from chapter index 0.
                            openCustomTabs(url, mPosts.get(position).getMaterial().getChapter_item_id() + "", chapterResult.getChapter().getData_result().get(0).getCourse_id() + "");
                        }
                    });
                }
            }


        } else {
            // With no material the row shows the assignment icon and the item's score text.
            viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_assignment));
            viewHolder.txtDuration.setVisibility(View.VISIBLE);
            viewHolder.txtDuration.setText(mPosts.get(position).getScore());
        }
        // Quiz types other than these three keep the styling above and get no quiz action.
        if (mPosts.get(position).getQuiz() != null) {
            if (mPosts.get(position).getQuiz().getType().equals("pre")) {
                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_quiz));
                // playQuiz sets the label to title without the assignment suffix and replaces any
                // listener set above.
                playQuiz(position);
            }
            if (mPosts.get(position).getQuiz().getType().equals("post")) {
                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_quiz));
                playQuiz(position);
            }
            if (mPosts.get(position).getQuiz().getType().equals("general")) {
                viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_quiz));
                playQuiz(position);
            }
        }

    }

    /**
     * Turns seconds into minutes:seconds with no hours part. Example: 125 gives "02:05", and 3725
     * gives "62:05".
     */
    public String formatTime(int seconds) {
        int minutes = seconds / 60;
        seconds %= 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Styles a quiz row as openable and makes a tap start the quiz screen. Items without a quiz
     * get only the plain label.
     */
    public void playQuiz(final int position) {
        viewHolder.txtChapterItem.setText(title);
        int check_pass = 1;
        // The check_pass flag only picks the colour of the score label: the highlight colour once
        // the quiz is done, black otherwise.
        if (mPosts.get(position).getQuiz() != null) {

            if (mPosts.get(position).getStatus_learning() == 1) {
                viewHolder.img_dot.setVisibility(View.VISIBLE);
                viewHolder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
                viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.bg_enroll));
            } else {
                check_pass = 0;
                viewHolder.img_dot.setVisibility(View.GONE);
                viewHolder.txtChapterItem.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                viewHolder.img_icon_file.setColorFilter(mContext.getResources().getColor(R.color.colorBlack));
                viewHolder.txtChapterItem.setTypeface(fontBold);
                viewHolder.txtDuration.setTypeface(fontBold);
            }
            if (check_pass == 1) {
                viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.bg_enroll));
            } else {
                viewHolder.txtDuration.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            }
            viewHolder.txtDuration.setVisibility(View.VISIBLE);
            // The score text is shown for both finished and unfinished quizzes.
            viewHolder.txtDuration.setText(mPosts.get(position).getScore());
            viewHolder.img_icon_file.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_type_quiz));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The course id is taken from this chapter's own entry, whereas file, video
                    // and url taps use chapter index 0.
                    String id_course = String.valueOf(chapterResult.getChapter().getData_result().get(position_chapter).getCourse_id());

                    Intent intent = new Intent(mContext, QuizActivity.class);
                    // The quiz's chapter_item_id is passed as the activity id, and the quiz title
                    // goes along as the screen title.
                    intent.putExtra("activity_id", mPosts.get(position).getQuiz().getChapter_item_id());
                    intent.putExtra("course_id", id_course);
                    intent.putExtra("TitleQuiz", mPosts.get(position).getQuiz().getTitle());

                    mContext.startActivity(intent);

                }
            });

        }

    }

    /**
     * Shows a one-button message dialog, creating it on first use.
     */
    public void showDialog(String content, String btn) {



        // Content and button text are applied only when the dialog is built. Later calls show the
        // dialog again with the text from the first call.
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(mContext)
                    .typeface(MyApplication.font(mContext), MyApplication.font(mContext))
                    .title(R.string.app_name)
                    .content(content)
                    .positiveText(btn)
                    .theme(Theme.LIGHT)
                    .build();
        }

        // The title, content and both action buttons are resized on every call, just before
        // showing.
        TextView titleView = mDialog.getTitleView();
        TextView contentView = mDialog.getContentView();
        TextView positiveAction = mDialog.getActionButton(DialogAction.POSITIVE);
        TextView negativeAction = mDialog.getActionButton(DialogAction.NEGATIVE);
        // The dimens are plain px values (20px, 16px), which getDimension returns unscaled, so
        // applied as sp the dialog text is 20sp and 16sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        positiveAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        negativeAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        // Shown from the observers on the main thread, using the adapter's context.
        mDialog.show();

    }

}
