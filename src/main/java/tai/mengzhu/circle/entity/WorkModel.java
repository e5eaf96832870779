/*
 * One LitePal table row, saved and read through the LitePalSupport base; id has a getter but no
 * setter here, since LitePal fills it when a row is saved or loaded. The times are plain longs set
 * by callers, and nothing here updates updateTime on a change. The material list reads pixelData
 * as an array of rows of palette indices and skips negative cells.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved work, one database row: its grid size, pixel data (JSON rows of palette indices), times,
 * draft flag and where it came from (source type and id).
 */
public class WorkModel extends LitePalSupport {
    private long id;
    private String name;
    private int size;
    private String pixelData;
    private long createTime;
    private long updateTime;
    private boolean draft;
    private String sourceType;
    private String sourceId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPixelData() {
        return pixelData;
    }

    public void setPixelData(String pixelData) {
        this.pixelData = pixelData;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
