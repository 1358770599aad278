/*
 * Shows the files chosen for a post as thumbnails plus a trailing add tile, in one of two modes:
 * up to six images, or a single video. addData picks the mode from the URL of each new file.
 * getItemCount adds the add tile only while there is room, and onBindViewHolder treats the
 * position equal to the list size as that tile. The list is the one passed to the constructor and
 * returned by getData, so deletions and additions change it in place.
 */
package com.zalneren.storage.adapter.buyershow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.views.CircleImageView;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class SendPostsAdapter extends RecyclerView.Adapter<SendPostsAdapter.SendPostsViewHolder> {

    private Context context;
    private List<PostFileModel> data;
    /**
     * True when the last file given to addData had an mp4 URL; removing files does not reset it.
     */
    private boolean isVedio;

    public SendPostsAdapter(Context context, List<PostFileModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public SendPostsAdapter.SendPostsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(context)
                .inflate(R.layout.item_buyershow_img, parent, false);
        SendPostsAdapter.SendPostsViewHolder holder = new SendPostsAdapter.SendPostsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SendPostsAdapter.SendPostsViewHolder holder, int position) {
       // The add tile hides the delete badge and forwards taps to the listener, which must be set
       // before the tile is tapped.
       if(position==data.size()){
            holder.riv.setImageResource(R.drawable.icon_add_buyershow);
            holder.closeRiv.setVisibility(View.INVISIBLE);
            holder.riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener();
                }
            });
       }else{
           // Holders move between the add tile and file tiles, so the badge visibility and, below,
           // the image click handler are reset for every file.
           holder.closeRiv.setVisibility(View.VISIBLE);
           String url=data.get(position).getUrl();
           // A URL containing mp4 or MP4 marks a video and shows the play overlay on the
           // thumbnail.
           if(url.contains("mp4")||url.contains("MP4")){
               holder.img.setVisibility(View.VISIBLE);
           }else{
               holder.img.setVisibility(View.GONE);
           }
           ImageLoader.load(context,url,holder.riv);
           holder.riv.setOnClickListener(null);
           holder.closeRiv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    data.remove(position);
                   holder.img.setVisibility(View.GONE);
                   // A full refresh rebinds every row, so each delete handler captures the new
                   // position of its file.
                   notifyDataSetChanged();
               }
           });
       }
    }
    public void addData(PostFileModel model){
       boolean isVedio_=isVedio;
       isVedio=model.getUrl().contains("mp4")||model.getUrl().contains("MP4");
       // A video replaces everything, and an image added in video mode replaces the video. Two
       // images in a row just append. Example: image, image, video leaves one video; a further
       // image then leaves one image.
       if(isVedio){
           data.clear();
       }else if(isVedio_){
           data.clear();
       }
        data.add(model);
        notifyDataSetChanged();
    }
    public List<PostFileModel> getData(){
        return data;
    }
    public boolean isVedio(){
        return isVedio;
    }
    @Override
    public int getItemCount() {
        // Example: 3 images give 4 rows (the last is the add tile), 6 images give 6 rows with no
        // add tile, one video gives 1 row, and an empty list in video mode gives just the add
        // tile.
        if(isVedio){
            if(data.size()<1){
                return data.size()+1;
            }
        }else{
            if(data.size()<6){
                return data.size()+1;
            }
        }
        return data.size();
    }

    static class SendPostsViewHolder extends RecyclerView.ViewHolder {
        private RadiuImageView riv;
        private CircleImageView closeRiv;
        private ImageView img;

        public SendPostsViewHolder(View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.riv_img_itemrefundgoods);
            closeRiv = itemView.findViewById(R.id.civ_delete_itemrefundgoods);
            img=itemView.findViewById(R.id.item_friend_circle_vedio);
        }
    }
    private OnItemClickListener listener;
    public  void setOnItemClickListener(OnItemClickListener listener) {
         this.listener=listener;
    }
    public interface OnItemClickListener{
         void onItemClickListener();
    }

}
