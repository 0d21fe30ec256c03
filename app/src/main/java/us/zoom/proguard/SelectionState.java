/*
 * Holds a selected-item count and a selection status code, both plain ints that are set and read
 * through accessors without any checks.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class SelectionState {

    /**
     * Status codes for selectStatus; a new instance starts at 0, which is NORMAL, and the setter
     * accepts values outside this set too.
     */
    public interface SelectStatus {
        public final static int NORMAL = 0;
        public final static int SELECTED = 1;
        public final static int PARTIAL = 2;
        public final static int ALL = 3;
    }

    private int selectedCount;
    private int selectStatus;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    @NonNull
    @Override
    public String toString() {
        // Starts from Object's default text, the class name and hash, and adds the two values
        // after a line break.
        final StringBuilder sb = new StringBuilder(super.toString())
                .append(";\r\nmSelectStatus=").append(selectStatus)
                .append(", mSelectedCount=").append(selectedCount);
        return sb.toString();
    }
}
