package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Geometry and pictures that the video render units draw: where content and avatars go inside a
 * unit, the avatar picture of the unit's user, and whether the user's name tag is shown.
 */
public class RenderUnitUtils {
    /**
     * Share of the unit's shorter side that the avatar's diameter takes.
     */
    private static final float AVATAR_SCALE = 0.4f;
    private static final int AVATAR_BACKGROUND = 0xFF5B6CDB;

    /**
     * The largest rectangle of the content's aspect ratio that fits the view, centred in it.
     */
    @NonNull
    public static Rect getFitRect(int viewWidth, int viewHeight, int contentWidth, int contentHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || contentWidth <= 0 || contentHeight <= 0) {
            return new Rect(0, 0, Math.max(viewWidth, 0), Math.max(viewHeight, 0));
        }
        int width = viewWidth;
        int height = (int) ((long) contentHeight * viewWidth / contentWidth);
        if (height > viewHeight) {
            height = viewHeight;
            width = (int) ((long) contentWidth * viewHeight / contentHeight);
        }
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * Where the avatar picture goes in the unit: centred, at its own size, or shrunk to fit.
     */
    @NonNull
    public static Rect getAvatarRenderRect(int unitWidth, int unitHeight, int avatarWidth, int avatarHeight) {
        if (avatarWidth > unitWidth || avatarHeight > unitHeight) {
            return getFitRect(unitWidth, unitHeight, avatarWidth, avatarHeight);
        }
        int left = (unitWidth - avatarWidth) / 2;
        int top = (unitHeight - avatarHeight) / 2;
        return new Rect(left, top, left + avatarWidth, top + avatarHeight);
    }

    /**
     * The round avatar of the unit's user, sized to the unit: the user's picture, or else the
     * first letter of the name on a coloured disc. Null when the user is not in the meeting.
     */
    @Nullable
    public static Bitmap createAvatarBitmap(@NonNull ZmUserSubscribingRenderUnit unit) {
        CmmUser user = getUser(unit);
        ZmRenderUnitArea area = unit.getRenderUnitArea();
        if (user == null || area == null) {
            return null;
        }
        int size = Math.max(1, (int) (Math.min(area.getWidth(), area.getHeight()) * AVATAR_SCALE));
        Bitmap avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap picture = decodePicture(user);
        if (picture != null) {
            BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            float scale = (float) size / Math.min(picture.getWidth(), picture.getHeight());
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return avatar;
        }
        paint.setColor(AVATAR_BACKGROUND);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        String name = ZmStringUtils.safeString(user.getScreenName()).trim();
        if (!name.isEmpty()) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(size * 0.45f);
            float baseline = size / 2f - (text.descent() + text.ascent()) / 2f;
            canvas.drawText(name.substring(0, 1).toUpperCase(), size / 2f, baseline, text);
        }
        return avatar;
    }

    /**
     * The user's name tag is shown while the unit runs and the user has a valid tag.
     */
    public static boolean canShowNameTag(@Nullable ZmUserSubscribingRenderUnit unit) {
        if (unit == null || !unit.isInRunning()) {
            return false;
        }
        CmmUser user = getUser(unit);
        if (user == null) {
            return false;
        }
        CmmUserNameTag tag = user.getUserNameTag();
        return tag != null && tag.isValid();
    }

    /**
     * The name label is left out while the name tag shows the name.
     */
    public static boolean isNameHidden(@Nullable ZmUserSubscribingRenderUnit unit) {
        return canShowNameTag(unit);
    }

    @Nullable
    private static CmmUser getUser(@NonNull ZmUserSubscribingRenderUnit unit) {
        if (unit.getUserId() == 0) {
            return null;
        }
        return ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getUserById(unit.getUserId());
    }

    @Nullable
    private static Bitmap decodePicture(@NonNull CmmUser user) {
        String path = user.getLocalPicPath();
        if (ZmStringUtils.isEmptyOrNull(path)) {
            path = user.getSmallPicPath();
        }
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
