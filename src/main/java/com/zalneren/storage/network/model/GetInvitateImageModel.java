package com.zalneren.storage.network.model;

/**
 * Request for the invitation picture (mini-program code).
 */
public class GetInvitateImageModel {

    private String userId;
    private int role;
    private int type;
    /**
     * Mini-program page the invitation code opens.
     */
    private String page;
    private String scene;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
