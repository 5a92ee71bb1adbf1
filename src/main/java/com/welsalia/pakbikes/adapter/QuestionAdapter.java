/*
 * Binds Question rows showing the asker, the question text, the date and the answer count. A tap
 * opens DiscussionFourmActivity with the question's id, its text and a "stay" flag. The flag is
 * true only when the adapter was built with mode 1 and false for any other mode; what it does is
 * up to the launched screen.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.activity.DiscussionFourmActivity;
import com.welsalia.pakbikes.model.Question;

import java.util.List;

/**
 * Asked questions; tapping one opens its discussion. Mode 1 is the home screen's short list, on
 * which the discussion keeps Home beneath it when closed.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

    private final Context context;
    private final List<Question> questions;
    private final int mode;

    public QuestionAdapter(Context context, List<Question> questions, int mode) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        final Question question = questions.get(position);
        holder.userName.setText(question.getUserName());
        holder.question.setText(question.getAskedQuestion());
        holder.date.setText(question.getDate());
        // The count is joined exactly as returned, so 3 shows as "3 Answers".
        holder.answers.setText(question.getTotalAwnsers() + " Answers");
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, DiscussionFourmActivity.class);
            intent.putExtra("id", question.getId());
            intent.putExtra("asked_question", question.getAskedQuestion());
            // Computed from the adapter's fixed mode, so every row of one adapter sends the same
            // value.
            intent.putExtra("stay", mode == 1);
            context.startActivity(intent);
        });
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView userName, question, date, answers;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            question = itemView.findViewById(R.id.que_tv);
            date = itemView.findViewById(R.id.que_date_tv);
            answers = itemView.findViewById(R.id.answers_tv);
        }
    }
}
