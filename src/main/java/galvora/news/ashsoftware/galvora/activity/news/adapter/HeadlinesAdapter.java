/*
 * Binds a list of headlines to recycler rows that show author, title, description, a thumbnail and
 * an ad banner, and opens a detail screen for an article's url when its row button is tapped while
 * a network is connected. Each holder's views are looked up once, and every bind resets all of
 * them because holders are recycled. swap replaces the list's contents in place and has the
 * RecyclerView rebind every row.
 */
package galvora.news.ashsoftware.galvora.activity.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import galvora.news.ashsoftware.galvora.R;
import galvora.news.ashsoftware.galvora.activity.news.activity.NewsInDetails;
import galvora.news.ashsoftware.galvora.activity.news.model.Headlines;

public class HeadlinesAdapter extends RecyclerView.Adapter<HeadlinesAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Headlines> dataSet;


    /**
     * Looks up the row's child views once, so each bind can set them without searching the layout
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView authorText;
        TextView descriptionText;
        TextView titleText;
        ImageView imageView;
        Button urlButton;
        AdView adView;


        public MyViewHolder(View itemView) {
            super(itemView);

            authorText = itemView.findViewById(R.id.author);
            descriptionText = itemView.findViewById(R.id.description);
            titleText = itemView.findViewById(R.id.title);
            urlButton = itemView.findViewById(R.id.btn_url);
            adView = itemView.findViewById(R.id.adView);
            imageView = itemView.findViewById(R.id.uriToImage);
        }

    }


    /**
     * Keeps the caller's list itself rather than a copy, so swap changes that same list; the
     * context is used later for Glide, the detail intent and the toast.
     */
    public HeadlinesAdapter(Context context, ArrayList<Headlines> data) {
        this.dataSet = data;
        this.context= context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.heading_recyclerview_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.authorText.setText(dataSet.get(position).getAuthor());
        holder.titleText.setText(dataSet.get(position).getTitle());
        holder.descriptionText.setText(dataSet.get(position).getDescription());

        // A request is built and loaded for every bound row, including rows whose banner is then
        // hidden.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        holder.adView.loadAd(adRequest);
        // Only positions 0, 5, 10 and so on show the banner; position 7 gives 7 % 5 = 2, so it is
        // hidden. Both branches set visibility because a recycled holder keeps whatever the
        // previous row left.
        if(position % 5 ==0){
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            holder.adView.setVisibility(View.GONE);
        }



        // Loading into the ImageView itself cancels the row's previous request and shows the
        // placeholder until this article's bitmap arrives, or for good when it has none.
        Glide.with(context)
                .load(dataSet.get(position).getUrlToImage())
                .asBitmap()
                .placeholder(R.drawable.ic_menu_gallery)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);



        holder.urlButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // The position captured at bind time picks the article whose url is sent as the
                // "url" extra.
                if(isNetworkAvailable()) {

                    Intent intent = new Intent(context, NewsInDetails.class);
                    intent.putExtra("url", dataSet.get(position).getUrl());
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Please check internet ", Toast.LENGTH_SHORT).show();
                }

            }

            // Counts as online only when there is an active network and it reports connected; with
            // no active network the info is null and the tap shows the toast.
            private boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();

            }
        });



    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Clears and refills the adapter's own list, then reports a full change, since no per-item
     * positions are tracked.
     */
    public void swap(ArrayList<Headlines> headlines) {
        dataSet.clear();
        dataSet.addAll(headlines);
        notifyDataSetChanged();
    }


}
