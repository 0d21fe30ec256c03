/*
 * Parses an immersive meeting layout XML, from a file or a string, into a tree of layout models
 * rooted at a CustomLayout, and scales design coordinates to actual size. Loading runs an
 * XmlPullParser loop: start tags build a model and push it on a stack, and end tags pop it and
 * attach it to the model beneath. Whatever remains at the bottom of the stack becomes the current
 * layout. The resource base path must be set before parsing, because relative image paths are
 * resolved against it while start tags are read. After parsing, the layout may gain an auto-built
 * video strip, and resizePos then scales any model rectangle by the stored ratio.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDefaultVideoStrip;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomFloatPanel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomImage;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomLayout;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomLayoutAlignment;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomRenderPort;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomRenderPortStyle;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomSeat;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomVideoStrip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmImmersiveDataMgr {
    private static final String TAG = "ZmImmersiveDataMgr";
    private static final boolean SHOW_VIDEO_COLLECTION_AS_STRIP = true;//show video collection as video strip
    public static final String RENDER_SCALE_CUT = "cut";

    private float mRatio;//the ratio between define size and actual size
    /**
     * Directory that relative image paths are joined to. It is set by refreshResBasePath or
     * loadCustomLayoutByXmlPath and read by getAbsPath during parsing, so it must be in place
     * before a load starts.
     */
    @NonNull
    private String mResBasePath = "";

    /**
     * Never null. A successful parse replaces it wholesale rather than merging into it.
     */
    @NonNull
    private CustomLayout mCustomLayout = new CustomLayout();

    /**
     * Runs the pull loop until END_DOCUMENT and dispatches only START_TAG and END_TAG, so text and
     * other events are skipped. Any parser, number-format, stack or cast error returns false. An
     * error before the final pop leaves the previously loaded layout in place.
     */
    private boolean loadCustomLayoutFromInputStream(@NonNull InputStream inputStream) {
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();

            parser.setInput(inputStream, StandardCharsets.UTF_8.name());

            Stack<CustomDataModel> dataModels = new Stack<>();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        onParsingStartTag(parser, dataModels);
                        break;
                    case XmlPullParser.END_TAG:
                        onParsingEndTag(parser, dataModels);
                        break;
                }
                eventType = parser.next();
            }
            // onParsingEndTag never pops the root templates element, so for a well-formed document
            // it is the model left on the stack. Anything other than a CustomLayout there fails
            // the cast and returns false through the catch.
            mCustomLayout = (CustomLayout) dataModels.pop();
            mCustomLayout.preprocess();

            // Runs only after the field is assigned, because the strip builder reads mCustomLayout
            // rather than a local variable.
            performSpecialActionsOnCustomLayout();

            return true;
        } catch (Exception e) {
            ZMLog.d(TAG, "loadCustomLayoutFromInputStream error, e = " + e);
        }
        return false;
    }

    @Nullable
    private XmlPullParser getXmlPullParserFromResource(@Nullable Context context, @XmlRes int xmlResId) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        try {
            return resources.getXml(xmlResId);
        } catch (Exception e) {
            ZMLog.d(TAG, "getXmlPullParserFromResource error, e = " + e);
        }
        return null;
    }

    /**
     * Each recognized tag yields exactly one pushed model built from its attributes. Unrecognized
     * tags push nothing, and onParsingEndTag skips the same names, so pushes and pops stay paired.
     * The hide flag is true only for the text true in any letter case; an absent attribute gives
     * false.
     */
    private void onParsingStartTag(@NonNull XmlPullParser parser,
            @NonNull Stack<CustomDataModel> dataModels) {
        ZMLog.d(TAG, "onParsingStartTag, tagName = " + parser.getName());
        String tagName = parser.getName();
        if ("templates".equals(tagName)) {
            CustomLayout customLayout = new CustomLayout();
            customLayout.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customLayout.setName(ZmStringUtils.safeString(parser.getAttributeValue(null, "name")));
            customLayout.setVersion(ZmStringUtils.safeString(parser.getAttributeValue(null, "version")));
            customLayout.setParserVersion(ZmStringUtils.safeString(parser.getAttributeValue(null, "parser_version")));
            customLayout.setParserFollowVersion(ZmStringUtils.safeString(parser.getAttributeValue(null, "parser_follow_version")));
            customLayout.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(customLayout);
        } else if ("template".equals(tagName)) {
            CustomTemplate template = new CustomTemplate();
            template.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            template.setCropMode(ZmStringUtils.safeString(parser.getAttributeValue(null, "crop_mode")));
            template.setLayoutMode(ZmStringUtils.safeString(parser.getAttributeValue(null, "layout_mode")));
            template.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(template);
        } else if ("style".equals(tagName)) {
            CustomRenderPortStyle renderPortStyle = new CustomRenderPortStyle();
            renderPortStyle.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            renderPortStyle.setName(ZmStringUtils.safeString(parser.getAttributeValue(null, "name")));
            renderPortStyle.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            renderPortStyle.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            renderPortStyle.setScale(ZmStringUtils.safeString(parser.getAttributeValue(null, "scale")));
            renderPortStyle.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(renderPortStyle);
        } else if ("canvas".equals(tagName)) {
            CustomCanvas canvas = new CustomCanvas();
            canvas.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            canvas.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            // Background images, like image sources below, go through getAbsPath, so a relative
            // value becomes the base path, a separator, and then the value.
            canvas.setBackgroundImage(getAbsPath(parser.getAttributeValue(null, "bkimage")));
            canvas.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            // Width and height are required integers. A missing or non-numeric value throws
            // NumberFormatException, which aborts the whole load. The rectangle is anchored at the
            // origin, so width 1280 and height 720 give (0, 0, 1280, 720).
            int width = Integer.parseInt(ZmStringUtils.safeString(parser.getAttributeValue(null, "width")));
            int height = Integer.parseInt(ZmStringUtils.safeString(parser.getAttributeValue(null, "height")));
            canvas.setPos(new Rect(0, 0, width, height));
            dataModels.push(canvas);
        } else if ("seat".equals(tagName)) {
            CustomSeat seat = new CustomSeat();
            seat.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            seat.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            seat.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            seat.setSourceValue(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_value")));
            seat.setSourcePriority(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_priority")));
            seat.setZOrder(ZmStringUtils.safeString(parser.getAttributeValue(null, "zorder")));
            seat.setStyle(ZmStringUtils.safeString(parser.getAttributeValue(null, "video_port_style")));
            seat.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            seat.setScale(ZmStringUtils.safeString(parser.getAttributeValue(null, "scale")));
            seat.setCutout(ZmStringUtils.safeString(parser.getAttributeValue(null, "cutout")));
            seat.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(seat);
        } else if ("video_port".equals(tagName)) {
            CustomRenderPort customRenderPort = new CustomRenderPort();
            // Video and share ports use one model class and differ only by this type. Share ports
            // read fewer attributes: no scale, style or cutout.
            customRenderPort.setRenderPortType(CustomRenderPort.Type.VIDEO);
            customRenderPort.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customRenderPort.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            customRenderPort.setSourceValue(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_value")));
            customRenderPort.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            customRenderPort.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));//may be null
            customRenderPort.setScale(ZmStringUtils.safeString(parser.getAttributeValue(null, "scale")));//may be null
            customRenderPort.setStyle(ZmStringUtils.safeString(parser.getAttributeValue(null, "style")));//may be null
            customRenderPort.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            customRenderPort.setCutout(ZmStringUtils.safeString(parser.getAttributeValue(null, "cutout")));
            dataModels.push(customRenderPort);
        } else if ("share_port".equals(tagName)) {
            CustomRenderPort customRenderPort = new CustomRenderPort();
            customRenderPort.setRenderPortType(CustomRenderPort.Type.SHARE);
            customRenderPort.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customRenderPort.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            customRenderPort.setSourceValue(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_value")));
            customRenderPort.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            customRenderPort.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));//may be null
            customRenderPort.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(customRenderPort);
        } else if ("image".equals(tagName)) {
            CustomImage customImage = new CustomImage();
            customImage.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customImage.setSource(getAbsPath(parser.getAttributeValue(null, "source")));
            customImage.setZOrder(ZmStringUtils.safeString(parser.getAttributeValue(null, "zorder")));
            customImage.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            customImage.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(customImage);
        } else if ("float_panel".equals(tagName)) {
            CustomFloatPanel floatPanel = new CustomFloatPanel();
            floatPanel.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            floatPanel.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            floatPanel.setZOrder(ZmStringUtils.safeString(parser.getAttributeValue(null, "zorder")));
            floatPanel.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            dataModels.push(floatPanel);
        }
    }

    /**
     * Pops the model for a recognized closing tag and links it to the model now on top. That model
     * is its nearest recognized ancestor, because unknown tags in between never reached the stack.
     */
    private void onParsingEndTag(@NonNull XmlPullParser parser,
            @NonNull Stack<CustomDataModel> dataModels) {
        ZMLog.d(TAG, "onParsingEndTag, tagName = " + parser.getName());
        String tagName = parser.getName();
        // The root is left on the stack so that loadCustomLayoutFromInputStream can pop it as the
        // result. Unrecognized names fall through with no action.
        if ("templates".equals(tagName)) {
        } else if (!(
                "template".equals(tagName)
                        || "style".equals(tagName)
                        || "canvas".equals(tagName)
                        || "seat".equals(tagName)
                        || "video_port".equals(tagName)
                        || "share_port".equals(tagName)
                        || "image".equals(tagName)
                        || "float_panel".equals(tagName)
        )) {
        } else {
            CustomDataModel dataModel = dataModels.pop();
            // A hidden model is dropped without being linked. Its children were already attached
            // to it when they closed, so the whole hidden subtree vanishes from the layout.
            if (dataModel.isHide()) {
                return;
            }
            // Relies on a recognized ancestor still being on the stack; in a normal document the
            // root templates model is always below.
            CustomDataModel top = dataModels.peek();
            dataModel.setParent(top);
            top.addChild(dataModel);
            // Only templates placed directly under the root are registered in its template list,
            // which is the list buildVideoStripOnMainPage walks. A template under any other parent
            // is only a generic child.
            if ("template".equals(tagName)) {
                if (top instanceof CustomLayout) {
                    ((CustomLayout) top).addTemplate((CustomTemplate) dataModel);
                }
            } else if ("video_port".equals(tagName)) {
                // Ports inside a float panel also take the panel's z-order so they stack with it.
                // Ports elsewhere are left unchanged here.
                if (top instanceof CustomFloatPanel) {//draggable or zoomable
                    dataModel.setDraggable(true);
                    dataModel.setZoomable(true);
                    ((CustomRenderPort) dataModel).setZOrder(((CustomFloatPanel) top).getZOrder());//set the same as float panel
                }
            } else if ("share_port".equals(tagName)) {
                if (top instanceof CustomFloatPanel) {
                    dataModel.setDraggable(true);
                    dataModel.setZoomable(true);
                    ((CustomRenderPort) dataModel).setZOrder(((CustomFloatPanel) top).getZOrder());//set the same as float panel
                }
            }
        }
    }

    private void performSpecialActionsOnCustomLayout() {
        checkShowVideoCollection();
    }

    /**
     * Builds the strip only when the compile-time switch is on and the immersive manager reports
     * that the video collection should be shown. Otherwise the parsed layout is kept as is.
     */
    private void checkShowVideoCollection() {
        if (!SHOW_VIDEO_COLLECTION_AS_STRIP) {
            return;
        }
        if (!ZmImmersiveMgr.getInstance().needShowVideoCollection()) {
            return;
        }
        buildVideoStripOnMainPage();
    }

    /**
     * For each registered template that has both a default video strip and a canvas, this grows
     * the canvas by a 130-unit band and places a generated CustomVideoStrip in it. Templates
     * missing either one are skipped. Every load starts from a fresh parse, so the band is added
     * once per loaded layout.
     */
    private void buildVideoStripOnMainPage() {
        List<CustomTemplate> templates = mCustomLayout.getTemplates();
        for (CustomTemplate template : templates) {
            CustomDefaultVideoStrip defaultVideoStrip = template.getDefaultVideoStrip();
            CustomDataModel canvas = template.getCanvas();
            if (defaultVideoStrip != null
                    && canvas != null) {
                // The height is in layout design units, the same units as the canvas attributes,
                // before any resizePos scaling.
                int videoCollectionHeight = 130;

                // Mutates the canvas rectangle in place, so (0, 0, 1280, 720) becomes (0, 0, 1280,
                // 850).
                canvas.getPos().bottom += videoCollectionHeight;

                // Only the two alignment values tested here move existing content. With any other
                // value, children keep their coordinates and the added band is at the bottom.
                int yAlignment = CustomLayoutAlignment.getYAlignment(defaultVideoStrip.getAlignment());
                if (yAlignment == 65536
                        || yAlignment == 262144) {
                    // shift existing content down to make room for the strip
                    for (CustomDataModel child : canvas.getChildren()) {
                        // Every direct child of the canvas is shifted by the strip height. The
                        // strip is created after this loop, so it is not moved itself.
                        child.translatePos(0, videoCollectionHeight, 0, videoCollectionHeight);
                    }
                }

                // The strip tiles models 231 by 130 with a gap of 2 and no cap on their count.
                // Each model is cropped with the cut scale mode.
                CustomVideoStrip videoCollection = new CustomVideoStrip();
                // The id is the template id plus a fixed suffix, so strip ids are distinct
                // whenever template ids are.
                videoCollection.setId(template.getId() + "_auto_gererated_strip");
                videoCollection.setModelGap(2);
                videoCollection.setModelHeight(videoCollectionHeight);
                videoCollection.setModelWidth(231);//16:9
                videoCollection.setMaxModelCount(Integer.MAX_VALUE);//no limit
                videoCollection.setModelScale(RENDER_SCALE_CUT);
                videoCollection.setModelBackgroundColor("0x00000000");

                Rect videoCollectionRect = null;
                // With either alignment value that shifts content above, the strip spans from the
                // canvas top down to y = 130, the band freed by the shift. Any other value puts it
                // in the last 130 units of the enlarged canvas, for example from 1080 to 1210.
                if (yAlignment == 65536
                        || yAlignment == 262144) {
                    videoCollectionRect = new Rect(canvas.getPos().left, canvas.getPos().top,
                            canvas.getPos().right, videoCollectionHeight);
                } else {
                    videoCollectionRect = new Rect(canvas.getPos().left, canvas.getPos().bottom - videoCollectionHeight,
                            canvas.getPos().right, canvas.getPos().bottom);
                }
                // The strip is linked both ways to the canvas, so it is part of the canvas
                // children like parsed content.
                videoCollection.setPos(videoCollectionRect);
                videoCollection.setParent(canvas);
                canvas.addChild(videoCollection);
            }
        }
    }

    private void buildVideoGalleryOnOtherPage() {
    }

    @NonNull
    private String getAbsPath(@Nullable String filePath) {
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return "";
        }
        if (filePath.startsWith(File.separator)) {
            return filePath;
        }
        return (mResBasePath + File.separator + filePath);
    }

    /**
     * This is the scale factor used by the one-argument resizePos. It stays zero until setRatio is
     * called, and clearData sets it back to zero.
     */
    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @NonNull
    public CustomLayout getCustomLayout() {
        return mCustomLayout;
    }

    /**
     * Returns the manager to its initial state. With the ratio back at zero, resizePos turns every
     * rectangle into (0, 0, 0, 0) until setRatio is called again.
     */
    public void clearData() {
        mRatio = 0f;
        mResBasePath = "";
        mCustomLayout = new CustomLayout();
    }

    /**
     * Points relative resources at the directory that holds the layout XML for the given client
     * name, as reported by the conference context. It returns false and keeps the old base path
     * when there is no context, the file is missing, or the file has no parent directory.
     * loadCustomLayoutByXmlString sets no base path itself, so it depends on this call.
     */
    public boolean refreshResBasePath(@NonNull String clientName) {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return false;
        }
        String xmlFilePath = cmmConfContext.getImmerseLayoutXmlPath(clientName);
        File xmlFile = new File(xmlFilePath);
        if (!xmlFile.exists()) {
            return false;
        }
        String basePath = xmlFile.getParent();
        if (ZmStringUtils.isEmptyOrNull(basePath)) {
            return false;
        }
        mResBasePath = basePath;
        return true;
    }

    public boolean loadCustomLayoutByXmlPath(@NonNull String xmlFilePath) {
        // The base path is updated before any check, so it changes even when the file is then
        // refused and false is returned.
        mResBasePath = ZmStringUtils.safeString(new File(xmlFilePath).getParent());

        File file = new File(xmlFilePath);

        // Missing, unreadable or hidden files are refused before any parsing.
        if (!file.exists()
                || !file.canRead()
                || file.isHidden()) {
            return false;
        }
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return loadCustomLayoutFromInputStream(inputStream);
        } catch (Exception e) {
            ZMLog.d(TAG, "loadCustomLayoutById error, e = " + e);
        }
        return false;
    }

    /**
     * Parses XML text held in memory. Relative image paths resolve against whatever base path was
     * set earlier. Empty or null text returns false at once.
     */
    public boolean loadCustomLayoutByXmlString(@NonNull String xmlLayoutString) {
        if (ZmStringUtils.isEmptyOrNull(xmlLayoutString)) {
            return false;
        }
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlLayoutString.getBytes())) {
            return loadCustomLayoutFromInputStream(inputStream);
        } catch (Exception e) {
            ZMLog.d(TAG, "loadCustomLayoutByXmlString error, e = " + e);
        }
        return false;
    }

    @NonNull
    public Rect resizePos(@Nullable Rect rect) {
        return resizePos(rect, getRatio());
    }

    @NonNull
    public Rect resizePos(@Nullable Rect rect, float ratio) {
        if (rect == null) {
            return new Rect();
        }
        int left = (int) (rect.left * ratio + 0.5f);
        int top = (int) (rect.top * ratio + 0.5f);
        int right = (int) (rect.right * ratio + 0.5f);
        int bottom = (int) (rect.bottom * ratio + 0.5f);

        return new Rect(left, top, right, bottom);
    }
}
