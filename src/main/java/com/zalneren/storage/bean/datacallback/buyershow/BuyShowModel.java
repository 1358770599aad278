/*
 * Models one buyer-show post with its images and comment texts, and lets Android pass it between
 * components as a Parcelable. writeToParcel emits 25 entries in a fixed order. Both the protected
 * Parcel constructor, which CREATOR uses, and readFromParcel consume those entries in the same
 * order, so all three must change together. The nested ImageListDTO follows the same pattern and
 * travels inside imageList through writeList and readList. Nullable Integer counters and statuses
 * go through writeValue and readValue so that null survives the round trip.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BuyShowModel implements Parcelable {

    private String id;
    private String postContent;
    private String brandCode;
    private String commodityTableId;
    /**
     * Counters and status codes are boxed Integers, so any of them may be null; the parcel code
     * uses writeValue for that reason, and callers that unbox them must check for null first.
     */
    private Integer pointLikes;
    private Integer numberOfComments;
    private Integer favoritesNum;
    private Integer likeStatus;
    private Integer favoritesStatus;
    private Integer attentionStatus;
    private Integer publishStatus;
    private Integer blockStatus;
    private Integer role;
    private String userId;
    private String userName;
    private String img;
    private String blockerName;
    private String blockDate;
    private String publishDate;
    private String createDate;

    /**
     * Both lists start empty, so a model built with the no-arg constructor never hands out a null
     * list until a setter stores one. The getters return these same list objects, so a caller's
     * changes show up in the model and in the next parcel write.
     */
    private List<ImageListDTO> imageList = new ArrayList<>();
    private List<String> commentContentList = new ArrayList<>();
    /**
     * imgHeight, imgWidth and imgPath are written after the two lists, so a new field must be
     * added at the matching position in every parcel read and write.
     */
    private Integer imgHeight;
    private Integer imgWidth;
    private String imgPath ;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCommodityTableId() {
        return commodityTableId;
    }

    public void setCommodityTableId(String commodityTableId) {
        this.commodityTableId = commodityTableId;
    }

    public Integer getPointLikes() {
        return pointLikes;
    }

    public void setPointLikes(Integer pointLikes) {
        this.pointLikes = pointLikes;
    }

    public Integer getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(Integer numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public Integer getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(Integer favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getFavoritesStatus() {
        return favoritesStatus;
    }

    public void setFavoritesStatus(Integer favoritesStatus) {
        this.favoritesStatus = favoritesStatus;
    }

    public Integer getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(Integer attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public Integer getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(Integer publishStatus) {
        this.publishStatus = publishStatus;
    }

    public Integer getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(Integer blockStatus) {
        this.blockStatus = blockStatus;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBlockerName() {
        return blockerName;
    }

    public void setBlockerName(String blockerName) {
        this.blockerName = blockerName;
    }

    public String getBlockDate() {
        return blockDate;
    }

    public void setBlockDate(String blockDate) {
        this.blockDate = blockDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<ImageListDTO> getImageList() {
        return imageList;
    }

    /**
     * Stores the given reference as is, including null; after unparceling imageList is never null,
     * because both readers create a fresh ArrayList before filling it.
     */
    public void setImageList(List<ImageListDTO> imageList) {
        this.imageList = imageList;
    }

    public List<String> getCommentContentList() {
        return commentContentList;
    }

    /**
     * Unlike imageList, a null stored here stays null after a parcel round trip, since
     * createStringArrayList returns null for a list that was written as null.
     */
    public void setCommentContentList(List<String> commentContentList) {
        this.commentContentList = commentContentList;
    }

    /**
     * Describes one image of a post through id, mpfrontBuyersShowId, image, createDate,
     * serialNumber and type. It is Parcelable on its own and is also written element by element
     * when BuyShowModel calls writeList on imageList. That path goes through writeValue, which
     * records the class name so that readList can rebuild each element through this CREATOR.
     */
    public static class ImageListDTO implements Parcelable {
        private String id;
        private String mpfrontBuyersShowId;
        private String image;
        private String createDate;
        /**
         * serialNumber and type are parceled with writeValue, so a missing value comes back as
         * null instead of failing on unboxing.
         */
        private Integer serialNumber;
        private Integer type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMpfrontBuyersShowId() {
            return mpfrontBuyersShowId;
        }

        public void setMpfrontBuyersShowId(String mpfrontBuyersShowId) {
            this.mpfrontBuyersShowId = mpfrontBuyersShowId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Integer getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(Integer serialNumber) {
            this.serialNumber = serialNumber;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor, which is the only content flag
            // Parcelable defines.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes four strings and then two values; both readers take them back in exactly this
            // order, and swapping two entries would make a string be read where a value tag is
            // expected.
            dest.writeString(this.id);
            dest.writeString(this.mpfrontBuyersShowId);
            dest.writeString(this.image);
            dest.writeString(this.createDate);
            dest.writeValue(this.serialNumber);
            dest.writeValue(this.type);
        }

        /**
         * Refills an existing instance with the same steps as the Parcel constructor, so the two
         * copies must stay identical to writeToParcel's order.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.mpfrontBuyersShowId = source.readString();
            this.image = source.readString();
            this.createDate = source.readString();
            // readValue returns an Object, so this cast can fail with ClassCastException if the
            // read position has drifted onto an entry of another type.
            this.serialNumber = (Integer) source.readValue(Integer.class.getClassLoader());
            this.type = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        public ImageListDTO() {
        }

        protected ImageListDTO(Parcel in) {
            this.id = in.readString();
            this.mpfrontBuyersShowId = in.readString();
            this.image = in.readString();
            this.createDate = in.readString();
            this.serialNumber = (Integer) in.readValue(Integer.class.getClassLoader());
            this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Android finds this static field by name when it unparcels an object, so it must stay
         * public, static, final and named CREATOR. createFromParcel delegates to the protected
         * constructor, and newArray only allocates an empty array of the requested length.
         */
        public static final Creator<ImageListDTO> CREATOR = new Creator<ImageListDTO>() {
            @Override
            public ImageListDTO createFromParcel(Parcel source) {
                return new ImageListDTO(source);
            }

            @Override
            public ImageListDTO[] newArray(int size) {
                return new ImageListDTO[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 25 entries: 4 strings, 9 Integer values, 7 strings, the image list, the comment
        // string list, 2 Integer values and imgPath. For example, a post whose pointLikes is null
        // writes a null value tag at that position and reads back null, whereas writeInt would
        // have thrown on unboxing.
        dest.writeString(this.id);
        dest.writeString(this.postContent);
        dest.writeString(this.brandCode);
        dest.writeString(this.commodityTableId);
        dest.writeValue(this.pointLikes);
        dest.writeValue(this.numberOfComments);
        dest.writeValue(this.favoritesNum);
        dest.writeValue(this.likeStatus);
        dest.writeValue(this.favoritesStatus);
        dest.writeValue(this.attentionStatus);
        dest.writeValue(this.publishStatus);
        dest.writeValue(this.blockStatus);
        dest.writeValue(this.role);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.img);
        dest.writeString(this.blockerName);
        dest.writeString(this.blockDate);
        dest.writeString(this.publishDate);
        dest.writeString(this.createDate);
        // writeList writes the size and then each element through writeValue, so every
        // ImageListDTO is stored with its class name and its own writeToParcel output.
        dest.writeList(this.imageList);
        // writeStringList keeps a null list distinct from an empty one, and createStringArrayList
        // on the read side restores that difference.
        dest.writeStringList(this.commentContentList);
        dest.writeValue(this.imgHeight);
        dest.writeValue(this.imgWidth);
        dest.writeString(this.imgPath);
    }

    /**
     * Overwrites every field of this instance in writeToParcel's order. CREATOR does not call it
     * and uses the constructor instead, so it runs only when other code calls it directly.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.postContent = source.readString();
        this.brandCode = source.readString();
        this.commodityTableId = source.readString();
        this.pointLikes = (Integer) source.readValue(Integer.class.getClassLoader());
        this.numberOfComments = (Integer) source.readValue(Integer.class.getClassLoader());
        this.favoritesNum = (Integer) source.readValue(Integer.class.getClassLoader());
        this.likeStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.favoritesStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.attentionStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.publishStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.blockStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.role = (Integer) source.readValue(Integer.class.getClassLoader());
        this.userId = source.readString();
        this.userName = source.readString();
        this.img = source.readString();
        this.blockerName = source.readString();
        this.blockDate = source.readString();
        this.publishDate = source.readString();
        this.createDate = source.readString();
        // A new list is created before readList fills it, so a list a caller obtained earlier from
        // getImageList is left untouched.
        this.imageList = new ArrayList<ImageListDTO>();
        // Passing ImageListDTO's class loader lets readValue resolve the recorded class name and
        // reach ImageListDTO.CREATOR.
        source.readList(this.imageList, ImageListDTO.class.getClassLoader());
        this.commentContentList = source.createStringArrayList();
        this.imgHeight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.imgWidth = (Integer) source.readValue(Integer.class.getClassLoader());
        this.imgPath = source.readString();
    }

    /**
     * Leaves every field null except the two lists, which start empty.
     */
    public BuyShowModel() {
    }

    /**
     * Its read sequence duplicates readFromParcel, so a field added to writeToParcel must be read
     * at the same position in both places.
     */
    protected BuyShowModel(Parcel in) {
        this.id = in.readString();
        this.postContent = in.readString();
        this.brandCode = in.readString();
        this.commodityTableId = in.readString();
        this.pointLikes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.numberOfComments = (Integer) in.readValue(Integer.class.getClassLoader());
        this.favoritesNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.likeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.favoritesStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.attentionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.publishStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.blockStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.role = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readString();
        this.userName = in.readString();
        this.img = in.readString();
        this.blockerName = in.readString();
        this.blockDate = in.readString();
        this.publishDate = in.readString();
        this.createDate = in.readString();
        this.imageList = new ArrayList<ImageListDTO>();
        in.readList(this.imageList, ImageListDTO.class.getClassLoader());
        this.commentContentList = in.createStringArrayList();
        this.imgHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgPath = in.readString();
    }

    /**
     * Required for unparceling a BuyShowModel, and it must keep this exact name; createFromParcel
     * delegates to the protected constructor above.
     */
    public static final Parcelable.Creator<BuyShowModel> CREATOR = new Parcelable.Creator<BuyShowModel>() {
        @Override
        public BuyShowModel createFromParcel(Parcel source) {
            return new BuyShowModel(source);
        }

        @Override
        public BuyShowModel[] newArray(int size) {
            return new BuyShowModel[size];
        }
    };
}
