/*
 * Shows the answers to one quiz question as checkboxes and records each tick in the selected flag
 * of a QuizAnswer in the list passed to setData. The type from the constructor picks single-answer
 * behaviour, where a click clears the other answers and redraws every row, or multi-answer
 * behaviour, where each box updates only its own answer. setData must run before the RecyclerView
 * asks for rows, because the row count comes from that list.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.Constant;
import com.raltavex.R;
import com.instructure.canvasapi.model.QuizAnswer;

import java.util.List;

public class AdapterMultipleChoice extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constant {

    private int positionMain, type;
    private List<QuizAnswer> answerList;
    private Context mContext;

    /**
     * The type is fixed for the adapter's whole life.
     */
    public AdapterMultipleChoice(int type) {
        this.type = type;
    }

    /**
     * Selections are written into the list passed here, so the caller sees them without reading
     * anything back from the adapter.
     */
    public void setData(int mainPos, List<QuizAnswer> answersList) {
        this.positionMain = mainPos;
        this.answerList = answersList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quiz_multiple_type, parent, false);
        RecyclerView.ViewHolder holder = new ItemHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.mCheckbox.setText(answerList.get(position).getAnswerText());

        // Both branches are needed because rows are recycled: without the explicit false, a reused
        // row could keep an earlier tick.
        if (answerList.get(position).isSelected()) {
            itemHolder.mCheckbox.setChecked(true);
        } else {
            itemHolder.mCheckbox.setChecked(false);
        }

        // Types 1 and 2 allow only a single selected answer
        if (type == 1 || type == 2) {
            // A click toggles this answer and clears every other one, so at most one stays
            // selected. notifyDataSetChanged then redraws all rows.
            itemHolder.mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example with three answers where the second is selected: clicking the first
                    // selects it and the loop clears the second. Clicking the first again
                    // deselects it and leaves no answer selected.
                    QuizAnswer quizAnswer = answerList.get(position);
                    if (quizAnswer.isSelected()) {
                        answerList.get(position).setSelected(false);
                    } else {
                        answerList.get(position).setSelected(true);
                    }

                    for (int i = 0; i < answerList.size(); i++) {
                        if (i != position) {
                            answerList.get(i).setSelected(false);
                        }
                    }

                    notifyDataSetChanged();
                }
            });
        } else {
            // Other types keep every ticked answer: a click writes this box's state back.
            itemHolder.mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled itself by the time the listener runs, so
                    // isChecked gives the new state.
                    answerList.get(position).setSelected(itemHolder.mCheckbox.isChecked());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // setData must have run before this, because its list's size is the row count.
        return answerList.size();
    }

    /**
     * ButterKnife.bind fills the checkbox through the binding class for this holder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)
        CheckBox mCheckbox;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
