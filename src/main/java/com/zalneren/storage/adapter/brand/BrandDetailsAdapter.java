/*
 * Feeds a youth Banner with a mix of video and image pages built from BannerBean entries.
 * getItemViewType picks VEDIO or IMAGE from each entry's isVideo flag, onCreateHolder inflates the
 * matching layout, and onBindView hands the holder to setVideo or setImage by its class. The scale
 * type and the video thumbnail are plain fields read at bind time, so their setters only affect
 * pages bound afterwards. The player bound last is kept in myvideo, where setVideoStop and
 * getMyvideo reach it from outside.
 */
package com.zalneren.storage.adapter.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.BannerBean;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.views.ThumbVideoControlView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BrandDetailsAdapter extends BannerAdapter<BannerBean, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateHolder; they only need
     * to differ from each other.
     */
    public final static int VEDIO = 1;
    public final static int IMAGE = 2;
    /**
     * Player of the most recently bound video page; null until a video page is bound, and replaced
     * on every later video bind.
     */
    private StandardGSYVideoPlayer myvideo=null;
    /**
     * Applied to each image page as it is bound; FIT_XY stretches the picture to fill the view.
     */
    private ImageView.ScaleType scaleType= ImageView.ScaleType.FIT_XY;
    private String vedioThumb;
    private boolean isHaveVideo=false;
    protected Context mContext;
    protected List<BannerBean> mDataList;
    protected LayoutInflater mInflater;

    public BrandDetailsAdapter(Context context, List<BannerBean> mDataList) {
        super(mDataList);
        this.mContext= context;
        this.mDataList= mDataList;
        mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemViewType(int position) {
      // The type comes from the entry itself, so an entry flagged as video gets the video layout
      // wherever it sits in the list.
      return  mDataList.get(position).isVideo()?VEDIO:IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if(viewType==VEDIO){
           return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_only_video, parent, false));
        }else{
           return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_only_image, parent, false));
        }

    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerBean data, int position, int size) {
        if(holder instanceof VideoHolder){
            setVideo(holder,data,position,size);
        }else{
            if(!isHaveVideo){
                setImage(holder,data,position+1,size);
            }else{
                setImage(holder,data,position,size);
            }
        }

    }

    private void setImage(RecyclerView.ViewHolder holder, BannerBean data, int position, int size) {
       ImageView image=((ImageHolder)holder).image;
       image.setScaleType(scaleType);
       // bg_empty1 is shown both while loading and when the load fails; dontAnimate drops Glide's
       // transition, so a recycled page switches picture without one.
       Glide.with(mContext).asBitmap().load(data.getUrl()).placeholder(R.drawable.bg_empty1).error(R.drawable.bg_empty1).dontAnimate().into(image);

    }
    public void setImageScaleType(ImageView.ScaleType type){
        this.scaleType=type;
    }
    public void setVedioThumb(String img){
          vedioThumb=img;
    }
    private void setVideo(RecyclerView.ViewHolder holder, BannerBean data, int position, int size) {
        myvideo=((VideoHolder)holder).video;
         // With a thumbnail URL set, a fresh ImageView loads it and is handed to the player as its
         // thumbnail; with none, no thumbnail is set here.
         if(vedioThumb!=null){
             myvideo.setThumbPlay(true);
             ImageView imageView = new ImageView(mContext);
             imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
             ImageLoader.load(mContext,vedioThumb,imageView);
             myvideo.setThumbImageView(imageView);
         }
          // setUpLazy records the URL with caching into the app cache directory. The title, back
          // and fullscreen controls are then hidden and touch gestures are turned off, so the page
          // plays inline inside the banner.
          myvideo.setUpLazy(data.getUrl(), true,mContext.getCacheDir(), null, "");
          myvideo.getTitleTextView().setVisibility(View.GONE);
          myvideo.getBackButton().setVisibility(View.GONE);
          myvideo.getFullscreenButton().setVisibility(View.GONE);
          myvideo.setReleaseWhenLossAudio(true);
          myvideo.setAutoFullWithSize(false);
          myvideo.setIsTouchWiget(false);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Releases only the player bound last; players of video pages bound earlier are not kept by
     * this adapter.
     */
    public void setVideoStop(){
         if(myvideo!=null){
             myvideo.release();
         }
    }

    public StandardGSYVideoPlayer getMyvideo(){
        return myvideo;
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private ThumbVideoControlView video;
        public VideoHolder(View itemView) {
            super(itemView);
            video=itemView.findViewById(R.id.item_only_item_vp);
        }
    }
    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        public ImageHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.item_only_item_img);
        }
    }

}
