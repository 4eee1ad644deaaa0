/*
 * Describes one file entry. It is used as the newest-file preview in CircleDetail and as the
 * element of Server's moreClassFile list. fastjson fills its seven string properties by key name.
 * fileUrl says where the file lives and md5 carries the digest the server reports for it; this
 * class neither computes nor compares that digest.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class TempFiles {

    private String id;
    private String fileName;
    private String author;
    private String photoUrl;
    private String createDate;
    private String fileUrl;
    private String md5;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
