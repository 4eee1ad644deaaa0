package com.melnovex.doctor.lib.base.bean.entity;

public class CircleDetail {

    private String id;
    private String circleName;
    private String circlePic;
    private String createDate;
    private String relationExpertName;
    private String relationExpertTitle;
    private String relationExpertDept;
    private String relationExpertHosp;
    private String fileNum;
    private String holdNum;
    private String joinNum;
    private String applyState;
    private String groupId;
    private TempNotice tempNotice;
    private TempFiles tempFiles;
    private TempEvent tempEvent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCirclePic() {
        return circlePic;
    }

    public void setCirclePic(String circlePic) {
        this.circlePic = circlePic;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRelationExpertName() {
        return relationExpertName;
    }

    public void setRelationExpertName(String relationExpertName) {
        this.relationExpertName = relationExpertName;
    }

    public String getRelationExpertTitle() {
        return relationExpertTitle;
    }

    public void setRelationExpertTitle(String relationExpertTitle) {
        this.relationExpertTitle = relationExpertTitle;
    }

    public String getRelationExpertDept() {
        return relationExpertDept;
    }

    public void setRelationExpertDept(String relationExpertDept) {
        this.relationExpertDept = relationExpertDept;
    }

    public String getRelationExpertHosp() {
        return relationExpertHosp;
    }

    public void setRelationExpertHosp(String relationExpertHosp) {
        this.relationExpertHosp = relationExpertHosp;
    }

    public String getFileNum() {
        return fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }

    public String getHoldNum() {
        return holdNum;
    }

    public void setHoldNum(String holdNum) {
        this.holdNum = holdNum;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public TempNotice getTempNotice() {
        return tempNotice;
    }

    public void setTempNotice(TempNotice tempNotice) {
        this.tempNotice = tempNotice;
    }

    public TempFiles getTempFiles() {
        return tempFiles;
    }

    public void setTempFiles(TempFiles tempFiles) {
        this.tempFiles = tempFiles;
    }

    public TempEvent getTempEvent() {
        return tempEvent;
    }

    public void setTempEvent(TempEvent tempEvent) {
        this.tempEvent = tempEvent;
    }
}
