/*
 * Shows a list of news items as rows with a title, a date and an image loaded through Glide, and
 * opens a detail screen for the tapped item. The list is held by reference and read by
 * getItemCount and onBindViewHolder. The Context must be a HomeActivity, because the click handler
 * casts it to run a slide transition.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.activity.NewsDetailPageActivity;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.network.ApiClient;

import java.util.List;

public class NewsAdapter2 extends RecyclerView.Adapter<NewsAdapter2.NewsViewHolder>
{

    private Context context;
    private  List<NewsItem> items;
    private LayoutInflater inflater;

    public NewsAdapter2( Context context, List<NewsItem> items)
    {
       this.context=context;
       this.items=items;
       // The inflater is built once from the given context and reused for every row.
       this.inflater= LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {

        final NewsItem newsItem=items.get(position);

        holder.title.setText(newsItem.getTitle());
        holder.date.setText(newsItem.getDate());

        // The image name is appended to a fixed base path and passed through ApiClient.serverUrl
        // with the context before Glide loads it into the row.
        RequestBuilder<Drawable> imageRequest=Glide.with(context)
                .load(ApiClient.serverUrl(context, "https://images.example/bikers/"+newsItem.getImage()));

        // The same drawable is shown while the image loads and when the load fails.
        RequestOptions options=new RequestOptions().placeholder(R.drawable.ic_replace_holder)
                .error(R.drawable.ic_replace_holder);

        imageRequest.apply(options);
        imageRequest.into(holder.image);

        // newsItem is final so the handler can capture this row's item; a rebind installs a new
        // handler for the new item.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, NewsDetailPageActivity.class);
                // NewsItem is sent whole as the "data" extra, so it must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("data",newsItem);
                intent.putExtra("stay",true);
                // NEW_TASK lets startActivity run from a Context that is not an Activity, but the
                // transition call that follows still casts context to HomeActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((HomeActivity)context).overridePendingTransition(R.anim.slide_from_right,R.anim.stay);
            }
        });
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflatedView= inflater
                .inflate(R.layout.custom_row_for_news_rv_adapter,parent,false);
        return new NewsViewHolder(inflatedView);
    }

    /**
     * Looks up the four views once per inflated row so later binds reuse them.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image;
        TextView title,date;
        LinearLayout card;

        public NewsViewHolder(@NonNull View itemView)
        {
            super(itemView);
            card=itemView.findViewById(R.id.news_card);
            image=itemView.findViewById(R.id.bn_news_im);
            title=itemView.findViewById(R.id.news_title_tv);
            date=itemView.findViewById(R.id.news_date_tv);
        }
    }
}
