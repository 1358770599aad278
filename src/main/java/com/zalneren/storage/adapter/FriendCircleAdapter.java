/*
 * Shows a goods item's pictures in a list, optionally led by a video cell and always ended by an
 * add cell. With a video, position 0 is the video, positions 1 to list.size() map to list index
 * position - 1, and the last position is the add cell; without one, positions map straight to list
 * indices. Selection is either the video alone or any set of pictures: picking the video clears
 * the picture selection, and picking a picture unselects the video. Selected picture paths gather
 * in selectImgUrl for getSelectGoods, and isVideo reports the video choice. The add cell asks for
 * camera permission through PermissionsUtil before calling the listener, and addPic appends the
 * picture it produces.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.SelectorImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCircleAdapter extends RecyclerView.Adapter<FriendCircleAdapter.FriendCircleViewHolder> {

    private List<GoodsModel.MainpictureListDTO> list;
    /**
     * True while the video cell is selected; reset by tapping the video again, by tapping any
     * picture, or by initSelectData.
     */
    private boolean isVeido = false;
    private Context context;
    private GoodsModel.MainpictureListDTO select_dto;
    /**
     * An empty string means there is no video cell; it must not be null, since isEmpty is called
     * on it throughout.
     */
    private String video;
    private OnAddPhotoClickListener listener;
    /**
     * Item view of the video cell, kept so a picture tap can find its selector and turn it off.
     */
    private View selectVedio;
    private SelectorImageView selectView;
    /**
     * Item views of the selected picture cells, kept in step with selectImgUrl so that clearing or
     * removing one also clears or removes the other.
     */
    private List<View> listSelector = new ArrayList<>();
    private List<String> selectImgUrl = new ArrayList<>();//选择的图片地址


    /**
     * The caller's list is kept as is, so addPic adds to that same list.
     */
    public FriendCircleAdapter(Context context, List<GoodsModel.MainpictureListDTO> list, String video) {
        this.list = list;
        this.context = context;
        this.video = video;
    }


    @NonNull
    @Override
    public FriendCircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_friendcircle_forward, parent, false);
        return new FriendCircleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendCircleViewHolder holder, int position) {

        // Add-cell test: with 3 pictures and no video the count is 4 and position 3 is the add
        // cell; with a video the count is 5 and position 4 is.
        if ((video.isEmpty() && position == list.size()) || (!video.isEmpty() && position == list.size()+1)) {
            holder.riv.setImageResource(R.drawable.bg_addpic);
            holder.siv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be a FragmentActivity here, and setOnAddPhotoClickListener must
                    // already have been called, as the callback is used without a check.
                    PermissionsUtil.CameraPermissionsUtil((FragmentActivity) context, new PermissionsUtil.OnPermissionsListener() {
                        @Override
                        public void onPermissionsListener() {
                            listener.onAddPhotoClickListener();
                        }
                    });

                }
            });
        } else {
            // Holders are recycled, so the add cell's click listener and hidden selector are
            // undone before showing a picture or the video.
            holder.itemView.setOnClickListener(null);
            holder.siv.setVisibility(View.VISIBLE);
            holder.siv.toggle(false);
            if (position == 0 && !video.isEmpty()) {
                holder.vedioSiv.setVisibility(View.VISIBLE);
                selectVedio = holder.itemView;
                // A frame is decoded on every bind of position 0: getFrameAtTime takes
                // microseconds, so 1000 * 1000 asks for the sync frame nearest 1 second.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(video, new HashMap<>());
                Bitmap bitmap = retriever.getFrameAtTime(1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try { retriever.release(); } catch (java.io.IOException ignored) { }
                holder.riv.setImageBitmap(bitmap);
            } else {
                holder.vedioSiv.setVisibility(View.GONE);
                // A picture with an id is loaded from its stored address; one without an id, as
                // added by addPic, is a local path loaded as a File.
                if (list.get(video.isEmpty() ? position : position - 1).getId() != null) {
                    Glide.with(context).load(list.get(video.isEmpty() ? position : position - 1).getGoodsPicture()).into(holder.riv);
                } else {
                    File f =new File(list.get(video.isEmpty() ? position : position - 1).getGoodsPicture());
                    Glide.with(context).load(f).into(holder.riv);
                }
            }
        }
        // Set on every holder, including the add cell, whose selector is hidden there.
        holder.siv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video flips its selection; selecting it unticks every selected
                // picture and empties both selection lists.
                if (position == 0 && !video.isEmpty()) {
                    if (isVeido) {
                        isVeido = false;
                        holder.siv.toggle(false);
                    } else {
                        selectVedio = holder.itemView;
                        isVeido = true;
                        SelectorImageView s = (SelectorImageView) v;
                        s.toggle(true);

                        if (listSelector.size() != 0) {
                            for (View q :
                                    listSelector) {
                                SelectorImageView s2 = (SelectorImageView) q.findViewById(R.id.item_friend_circle_select);
                                s2.toggle(false);
                            }
                            selectImgUrl.clear();
                            listSelector.clear();
                        }
                    }


                } else {
                    // A picture tap first unselects the video, then adds the picture to or removes
                    // it from the selection. Removal is by path value, so the first equal string
                    // in selectImgUrl is the one dropped.
                    if (isVeido) {
                        SelectorImageView s = (SelectorImageView) selectVedio.findViewById(R.id.item_friend_circle_select);
                        s.toggle(false);
                        isVeido = false;
                    }
                    if (listSelector.contains(holder.itemView)) {
                        holder.siv.toggle(false);
                        listSelector.remove(holder.itemView);
                        selectImgUrl.remove(list.get((video.isEmpty() ? position : position - 1)).getGoodsPicture());
                    } else {
                        SelectorImageView s = (SelectorImageView) v;
                        s.toggle(true);
                        listSelector.add(holder.itemView);
                        selectImgUrl.add(list.get((video.isEmpty() ? position : position - 1)).getGoodsPicture());
                    }
                }
            }
        });

    }

    /**
     * Appends a local picture with no id, so it is bound as a file path. It is inserted where the
     * add cell was, and the add cell moves one on. The video selection is then cleared.
     */
    public void addPic(String imgUrl) {
        GoodsModel.MainpictureListDTO goodsModel = new GoodsModel.MainpictureListDTO();
        goodsModel.setGoodsPicture(imgUrl);
        list.add(goodsModel);
        if (video.isEmpty()) {
            // Example: with no video and 2 pictures, the list grows to 3 and position 2 is
            // inserted; with a video, the same picture lands at position 3, after the video cell.
            notifyItemInserted(list.size() - 1);
        } else {
            notifyItemInserted(list.size());
        }
        initSelectData();
    }

    /**
     * Resets the video flag and nulls the two other fields, but leaves the video selector's state
     * and the picture selection lists untouched.
     */
    public void initSelectData() {
        select_dto = null;
        selectView = null;
        isVeido = false;
    }

    public Boolean isVideo() {
        return isVeido;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Returns the live list, so it goes on changing as cells are tapped.
     */
    public List<String> getSelectGoods() {
        return selectImgUrl;
    }

    @Override
    public int getItemCount() {
        // One extra position for the add cell, and one more for the video cell when a video is
        // set.
        return video.isEmpty() ? list.size() + 1 : list.size() + 2;
    }

    static class FriendCircleViewHolder extends RecyclerView.ViewHolder {
        private RadiuImageView riv;
        private SelectorImageView siv;
        private ImageView vedioSiv;

        public FriendCircleViewHolder(@NonNull View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.item_friend_circle_img);
            siv = itemView.findViewById(R.id.item_friend_circle_select);
            vedioSiv = itemView.findViewById(R.id.item_friend_circle_vedio);
        }
    }

    public void setOnAddPhotoClickListener(OnAddPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddPhotoClickListener {
        void onAddPhotoClickListener();
    }
}
