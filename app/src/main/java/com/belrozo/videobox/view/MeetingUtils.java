/*
 * Splits saved meetings into personal and non-personal groups by the form of their conference id,
 * and reformats an editable meeting-number field in place. Both list methods read the saved list
 * from the app object, skip entries whose id is empty or null, and split the rest with
 * isPersonalMeetingId. formatPhoneNumber strips non-digits and trims digits beyond eleven around
 * the cursor. It then puts spaces at two positions that depend on type.
 */
package com.belrozo.videobox.view;

import android.text.Editable;
import android.text.Selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.CmmSavedMeeting;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 保存的会议列表及会议号输入格式化的工具类
 */
public class MeetingUtils {

    private static final int MAX_DIGITS = 10;
    private static final String SEPARATOR = ",";

    /**
     * 非个人会议列表
     */
    @NonNull
    public static List<CmmSavedMeeting> getNonPersonalMeetings() {
        List<CmmSavedMeeting> results = new ArrayList<>();

        ArrayList<CmmSavedMeeting> meetingList = getSavedMeetingList();
        // An empty saved list returns the new empty list at once. Entries with an empty or null id
        // belong to neither group.
        if (meetingList.size() == 0) {
            return results;
        }
        for (CmmSavedMeeting item : meetingList) {
            String confId = item.getmConfID();
            if (!ZmStringUtils.isEmptyOrNull(confId) && !isPersonalMeetingId(confId)) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * 个人会议列表
     */
    @NonNull
    public static List<CmmSavedMeeting> getPersonalMeetings() {
        List<CmmSavedMeeting> results = new ArrayList<>();
        ArrayList<CmmSavedMeeting> meetingList = getSavedMeetingList();
        if (meetingList.size() == 0) {
            return results;
        }
        for (CmmSavedMeeting item : meetingList) {
            String confId = item.getmConfID();
            if (!ZmStringUtils.isEmptyOrNull(confId) && isPersonalMeetingId(confId)) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * 是否个人会议
     */
    public static boolean isPersonalMeetingId(@Nullable String confId) {
        // 长度为5到40，且首字符为小写字母
        if (confId == null || confId.length() > 40 || confId.length() < 5) {
            return false;
        }

        char firstChar = confId.charAt(0);
        if (firstChar > 'z' || firstChar < 'a') {
            return false;
        }
        return true;
    }

    /**
     * 获取保存的会议列表
     */
    public static ArrayList<CmmSavedMeeting> getSavedMeetingList() {
        return PTApp.getInstance().getSavedMeetingList();
    }

    // 判断给的整数范围是否合法
    private static boolean isRangeValid(int len, int start,
            int end) {
        if (start < 0 || end < 0) {
            return false;
        }

        if (end < start) {
            return false;
        }

        if (start > len || end > len) {
            return false;
        }

        return true;
    }

    public static void formatPhoneNumber(@Nullable Editable input, int type) {
        if (input == null) {
            return;
        }
        //1.去掉所有非数字字符
        for (int i = 0; i < input.length(); i++) {
            char curChar = input.charAt(i);
            //仅保留数字
            if (!isDigit(curChar)) {
                try {
                    input.delete(i, i + 1);
                    --i;
                } catch (Exception e) {
                    return;
                }
            }
        }

        //2.判断字符是否超过11位
        int position = Selection.getSelectionStart(input);
        int selEndPos = Selection.getSelectionEnd(input);
        while (input.length() > 11 && isRangeValid(input.length(),
                position - 1, selEndPos)) {
            input.delete(position - 1, selEndPos);
            --position;
            --selEndPos;
        }
        int targetPosition = 3;
        if (type == 2) {
            targetPosition = 4;
        }

        //3. 两个分隔位置上必须是空格
        int atPosition;
        // The second space goes at index 8 for types 1 and 2, or for input of 11 or more
        // characters, and at index 7 otherwise. For example, type 0 with "1234567890" gets a space
        // inserted at 3 and then at 7, giving "123 456 7890".
        if (type != 1 && type != 2 && input.length() < 11) {
            atPosition = 7;
        } else {
            atPosition = 8;
        }
        for (int i = 0; i < input.length(); i++) {
            char curChar = input.charAt(i);
            // A non-digit in the last position is dropped, and the loop ends there.
            if (i == (input.length() - 1) && !isDigit(curChar)) {
                input.delete(i, i + 1);
                break;
            }
            if (i == targetPosition || i == atPosition) {
                if (isDigit(curChar)) {
                    input.insert(i, " ");
                } else if (curChar != ' ') {
                    input.replace(i, i + 1, " ");
                }
            } else {
                //仅保留数字
                if (!isDigit(curChar)) {
                    input.delete(i, i + 1);
                    i--;
                }
            }
        }
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
