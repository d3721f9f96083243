/*
 * Shows a feedback questionnaire with one row per question, each row holding up to five radio
 * options. The question list is given by setQuestionModels and read back by getQuestionModels.
 * Binding only shows the selection flags stored in each model. A tap is passed on through
 * OnOptionSelected as the row position and a 1-based option number, and the models are left for
 * the listener to update. Option one is always shown, while options two to five are hidden when
 * their ID is null.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.click.OnOptionSelected;
import com.telrivan.rmutrlearnnext.model.QuestionModel;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Null until setQuestionModels is called. getItemCount treats null as zero rows.
     */
    private List<QuestionModel> questionModels;
    private OnOptionSelected onOptionSelected;
    Typeface font_bold;

    public FeedbackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        if (questionModels != null)
            return questionModels.size();
        else
            return 0;
    }

    public List<QuestionModel> getQuestionModels() {
        return questionModels;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The bold font is loaded from assets again on each bind.
        font_bold = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_csprajad_bold));
        viewHolder.question.setTypeface(font_bold);
        viewHolder.question.setText(questionModels.get(i).getQuestion());
        // Option one is shown as plain text with no ID check. Options two to five are passed
        // through Html.fromHtml.
        viewHolder.op1.setText(questionModels.get(i).getOp1Txt());
        viewHolder.op1.setChecked(questionModels.get(i).isOp1Sel());

        if (questionModels.get(i).getOp2ID() != null) {
            viewHolder.op2.setVisibility(View.VISIBLE);
            viewHolder.op2.setText(Html.fromHtml(questionModels.get(i).getOp2Txt()));
            viewHolder.op2.setChecked(questionModels.get(i).isOp2Sel());
        } else {
            // A hidden option keeps the text and checked state of an earlier bind, but it can't be
            // seen or tapped.
            viewHolder.op2.setVisibility(View.GONE);
        }

        if (questionModels.get(i).getOp3ID() != null) {
            viewHolder.op3.setVisibility(View.VISIBLE);
            viewHolder.op3.setText(Html.fromHtml(questionModels.get(i).getOp3Txt()));
            viewHolder.op3.setChecked(questionModels.get(i).isOp3Sel());
        } else {
            viewHolder.op3.setVisibility(View.GONE);
        }

        if (questionModels.get(i).getOp4ID() != null) {
            viewHolder.op4.setVisibility(View.VISIBLE);
            viewHolder.op4.setText(Html.fromHtml(questionModels.get(i).getOp4Txt()));
            viewHolder.op4.setChecked(questionModels.get(i).isOp4Sel());
        } else {
            viewHolder.op4.setVisibility(View.GONE);
        }

        if (questionModels.get(i).getOp5ID() != null) {
            viewHolder.op5.setVisibility(View.VISIBLE);
            viewHolder.op5.setText(Html.fromHtml(questionModels.get(i).getOp5Txt()));
            viewHolder.op5.setChecked(questionModels.get(i).isOp5Sel());
        } else {
            viewHolder.op5.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_feedback, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnOptionSelected(OnOptionSelected onOptionSelected) {
        // Must be set before any option can be tapped, because onClick calls it with no null
        // check.
        this.onOptionSelected = onOptionSelected;
    }

    public void setQuestionModels(List<QuestionModel> questionModels) {
        this.questionModels = questionModels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView question;
        RadioButton op1, op2, op3, op4, op5;
        RadioGroup radioGroup;

        ViewHolder(View v) {
            super(v);
            question = v.findViewById(R.id.question);
            op1 = v.findViewById(R.id.radoptionOne);
            op2 = v.findViewById(R.id.radoptionTwo);
            op3 = v.findViewById(R.id.radoptionThree);
            op4 = v.findViewById(R.id.radoptionFour);
            op5 = v.findViewById(R.id.radoptionFive);

            // One listener serves all five buttons, and onClick tells them apart by view id.
            op1.setOnClickListener(this);
            op2.setOnClickListener(this);
            op3.setOnClickListener(this);
            op4.setOnClickListener(this);
            op5.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Maps each button id to an option number from 1 to 5. Tapping the third option in row
            // 2 calls onOptionSelected(2, 3). getAdapterPosition returns -1 if the row is no
            // longer in the adapter.
            switch (v.getId()) {
                case R.id.radoptionOne:
                    onOptionSelected.onOptionSelected(getAdapterPosition(), 1);
                    break;
                case R.id.radoptionTwo:
                    onOptionSelected.onOptionSelected(getAdapterPosition(), 2);
                    break;
                case R.id.radoptionThree:
                    onOptionSelected.onOptionSelected(getAdapterPosition(), 3);
                    break;
                case R.id.radoptionFour:
                    onOptionSelected.onOptionSelected(getAdapterPosition(), 4);
                    break;
                case R.id.radoptionFive:
                    onOptionSelected.onOptionSelected(getAdapterPosition(), 5);
                    break;
            }
        }
    }
}
