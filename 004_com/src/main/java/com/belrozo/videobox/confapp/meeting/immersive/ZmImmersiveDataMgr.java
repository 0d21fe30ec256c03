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
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmImmersiveDataMgr {
    private static final String TAG = "ZmImmersiveDataMgr";
    /**
     * Fixed true, so checkShowVideoCollection always takes the strip branch.
     */
    private static final boolean SHOW_VIDEO_COLLECTION_AS_STRIP = true;

    @NonNull
    private String mResBasePath = "";

    @NonNull
    private CustomLayout mCustomLayout = new CustomLayout();

    private float mRatio;// 当前控件大小 / UI大小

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
     * Returns to the starting state: ratio 0, empty base path and a new empty layout.
     */
    public void clearData() {
        mRatio = 0f;
        mResBasePath = "";
        mCustomLayout = new CustomLayout();
    }

    /**
     * 刷新资源文件根路径
     *
     * @param layoutId 自定义xml的layout id
     */
    public boolean refreshResBasePath(@NonNull String layoutId) {
        // Each false return below leaves mResBasePath unchanged.
        CmmConfContext contextMgr = ConfMgr.getInstance().getConfContext();
        if (contextMgr == null) {
            return false;
        }

        String resourcePath = contextMgr.getImmerseLayoutXmlPath(layoutId);
        // The XML file must exist, but only its parent directory is kept, as the root for relative
        // resource paths.
        File xmlFile = new File(resourcePath);
        if (!xmlFile.exists()) {
            return false;
        }

        String parentPath = xmlFile.getParent();
        if (ZmStringUtils.isEmptyOrNull(parentPath)) {
            return false;
        }

        mResBasePath = parentPath;

        return true;
    }

    /**
     * 加载自定义xml
     *
     * @param xmlPath 自定义xml文件路径
     */
    public boolean loadCustomLayoutByXmlPath(@NonNull String xmlPath) {
        // The base path is taken from the argument before any file check, so it changes even when
        // the method then returns false.
        mResBasePath = ZmStringUtils.safeString(new File(xmlPath).getParent());

        File xmlFile = new File(xmlPath);
        // Missing, unreadable or hidden files are rejected without parsing.
        if (!xmlFile.exists() || !xmlFile.canRead() || xmlFile.isHidden()) {
            return false;
        }

        // try-with-resources closes the stream whether parsing succeeds or not; an open failure is
        // caught and reported as false.
        try (InputStream is = new FileInputStream(xmlFile)) {
            return loadCustomLayoutFromInputStream(is);
        } catch (Exception e) {
            ZMLog.d(TAG, "loadCustomLayoutById error, e = " + e);
            return false;
        }
    }

    public boolean loadCustomLayoutByXmlString(@NonNull String customXmlString) {
        if (ZmStringUtils.isEmptyOrNull(customXmlString)) {
            return false;
        }
        // mResBasePath is left as it is, so relative image paths in the string resolve against
        // whatever base path was last set.
        try (InputStream is = new ByteArrayInputStream(customXmlString.getBytes())) {
            return loadCustomLayoutFromInputStream(is);
        } catch (Exception e) {
            ZMLog.d(TAG, "loadCustomLayoutByXmlString error, e = " + e);
            return false;
        }
    }

    /**
     * Returns true only when the whole document parses without exception, the last model on the
     * stack is a CustomLayout and isCompatible accepts it; any exception, such as
     * EmptyStackException, ClassCastException or NumberFormatException from canvas sizes, yields
     * false.
     */
    private boolean loadCustomLayoutFromInputStream(@NonNull InputStream is) {
        try {
            // 创建一个XmlPullParser实例
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // 设置XmlPullParser的输入
            parser.setInput(is, StandardCharsets.UTF_8.name());

            // Holds the chain of open recognised elements; the root is never popped by its own end
            // tag, so it survives to the end of the document.
            Stack<CustomDataModel> customDataModelStack = new Stack<>();

            int eventType = parser.getEventType();
            // Text and other events are skipped; only start and end tags change the stack.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        onParsingStartTag(parser, customDataModelStack);
                        break;

                    case XmlPullParser.END_TAG:
                        onParsingEndTag(parser, customDataModelStack);
                        break;

                    default:
                        break;
                }
                eventType = parser.next();
            }

            // A document without a templates root fails here or earlier with an exception, which
            // the catch turns into false.
            CustomLayout customLayout = (CustomLayout) customDataModelStack.pop();
            if (!customLayout.isCompatible()) {
                return false;
            }
            // performSpecialActionsOnCustomLayout reads the field, not the local variable, so the
            // assignment must come first.
            mCustomLayout = customLayout;
            mCustomLayout.preprocess();
            performSpecialActionsOnCustomLayout();
            return true;
        } catch (Exception e) {
            ZMLog.d(TAG, "loadCustomLayoutFromInputStream error, e = " + e);
            return false;
        }
    }

    /**
     * Returns a parser over a compiled XML resource, or null when the context or its resources are
     * missing or getXml throws, as it does for an unknown id.
     */
    @Nullable
    private XmlPullParser getXmlPullParserFromResource(@Nullable Context context,
                                                       @XmlRes int resId) {
        if (context == null) {
            return null;
        }

        Resources res = context.getResources();
        if (res == null) {
            return null;
        }

        try {
            return res.getXml(resId);
        } catch (Exception e) {
            // can not get resource xml
            ZMLog.d(TAG, "getXmlPullParserFromResource error, e = " + e);
            return null;
        }
    }

    /**
     * Builds a model for each recognised tag and pushes it; unrecognised tags push nothing, so
     * their children attach to the nearest recognised ancestor. Boolean.parseBoolean makes hide
     * true only for the text true in any letter case, so a missing or other value means visible.
     */
    private void onParsingStartTag(@NonNull XmlPullParser parser,
                                   @NonNull Stack<CustomDataModel> customDataModelStack) {
        ZMLog.d(TAG, "onParsingStartTag, tagName = " + parser.getName());
        String startTag = parser.getName();
        // The root CustomLayout, which stays on the stack until the document ends.
        if ("templates".equals(startTag)) {
            CustomLayout customLayout = new CustomLayout();
            customLayout.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customLayout.setName(ZmStringUtils.safeString(parser.getAttributeValue(null, "name")));
            customLayout.setVersion(ZmStringUtils.safeString(parser.getAttributeValue(null, "version")));
            customLayout.setParserVersion(ZmStringUtils.safeString(parser.getAttributeValue(null, "parser_version")));
            customLayout.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customLayout);
        } else if ("template".equals(startTag)) {
            CustomTemplate customTemplate = new CustomTemplate();
            customTemplate.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customTemplate.setCropMode(ZmStringUtils.safeString(parser.getAttributeValue(null, "crop_mode")));
            customTemplate.setLayoutMode(ZmStringUtils.safeString(parser.getAttributeValue(null, "layout_mode")));
            customTemplate.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customTemplate);
        } else if ("style".equals(startTag)) {
            CustomRenderPortStyle customRenderPortStyle = new CustomRenderPortStyle();
            customRenderPortStyle.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customRenderPortStyle.setName(ZmStringUtils.safeString(parser.getAttributeValue(null, "name")));
            customRenderPortStyle.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            customRenderPortStyle.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            customRenderPortStyle.setScale(ZmStringUtils.safeString(parser.getAttributeValue(null, "scale")));
            customRenderPortStyle.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customRenderPortStyle);
        } else if ("canvas".equals(startTag)) {
            CustomCanvas customCanvas = new CustomCanvas();
            customCanvas.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customCanvas.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            // The background image is resolved through getAbsPath, like the image source below,
            // while the other string attributes are kept as raw text.
            customCanvas.setBackgroundImage(getAbsPath(parser.getAttributeValue(null, "bkimage")));
            customCanvas.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));
            // Width and height must be integer text, or NumberFormatException aborts the whole
            // load. The canvas starts at the origin: width 1280 and height 720 give (0, 0, 1280,
            // 720).
            int width = Integer.parseInt(ZmStringUtils.safeString(parser.getAttributeValue(null, "width")));
            int height = Integer.parseInt(ZmStringUtils.safeString(parser.getAttributeValue(null, "height")));
            customCanvas.setPos(new Rect(0, 0, width, height));

            customDataModelStack.push(customCanvas);
        } else if ("seat".equals(startTag)) {
            CustomSeat customSeat = new CustomSeat();
            customSeat.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customSeat.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            customSeat.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            customSeat.setSourceValue(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_value")));
            customSeat.setSourcePriority(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_priority")));
            customSeat.setZOrder(ZmStringUtils.safeString(parser.getAttributeValue(null, "zorder")));
            customSeat.setStyle(ZmStringUtils.safeString(parser.getAttributeValue(null, "video_port_style")));
            customSeat.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            customSeat.setScale(ZmStringUtils.safeString(parser.getAttributeValue(null, "scale")));
            customSeat.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customSeat);
        } else if ("video_port".equals(startTag)) {
            CustomRenderPort customRenderPort = new CustomRenderPort();
            // video_port and share_port use one model class and differ by this type; share_port
            // sets no scale.
            customRenderPort.setRenderPortType(CustomRenderPort.Type.VIDEO);
            customRenderPort.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customRenderPort.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            customRenderPort.setSourceValue(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_value")));
            customRenderPort.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            customRenderPort.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            customRenderPort.setScale(ZmStringUtils.safeString(parser.getAttributeValue(null, "scale")));
            customRenderPort.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customRenderPort);
        } else if ("share_port".equals(startTag)) {
            CustomRenderPort customRenderPort = new CustomRenderPort();
            customRenderPort.setRenderPortType(CustomRenderPort.Type.SHARE);
            customRenderPort.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customRenderPort.setSource(ZmStringUtils.safeString(parser.getAttributeValue(null, "source")));
            customRenderPort.setSourceValue(ZmStringUtils.safeString(parser.getAttributeValue(null, "source_value")));
            customRenderPort.setBackgroundColor(ZmStringUtils.safeString(parser.getAttributeValue(null, "bkcolor")));
            customRenderPort.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            customRenderPort.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customRenderPort);
        } else if ("image".equals(startTag)) {
            CustomImage customImage = new CustomImage();
            customImage.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            // With base /data/layout, a source of bg.png becomes /data/layout/bg.png.
            customImage.setSource(getAbsPath(parser.getAttributeValue(null, "source")));
            customImage.setZOrder(ZmStringUtils.safeString(parser.getAttributeValue(null, "zorder")));
            customImage.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            customImage.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customImage);
        } else if ("float_panel".equals(startTag)) {
            CustomFloatPanel customFloatPanel = new CustomFloatPanel();
            customFloatPanel.setId(ZmStringUtils.safeString(parser.getAttributeValue(null, "id")));
            customFloatPanel.setPos(ZmStringUtils.safeString(parser.getAttributeValue(null, "pos")));
            customFloatPanel.setZOrder(ZmStringUtils.safeString(parser.getAttributeValue(null, "zorder")));
            customFloatPanel.setHide(Boolean.parseBoolean(ZmStringUtils.safeString(parser.getAttributeValue(null, "hide"))));

            customDataModelStack.push(customFloatPanel);
        }
    }

    /**
     * Pops the model of a recognised closing element and, unless it is hidden, links it both ways
     * to the model now on top of the stack.
     */
    private void onParsingEndTag(@NonNull XmlPullParser parser,
                                 @NonNull Stack<CustomDataModel> customDataModelStack) {
        ZMLog.d(TAG, "onParsingEndTag, tagName = " + parser.getName());
        String endTag = parser.getName();
        // The root stays on the stack so loadCustomLayoutFromInputStream can pop it after the
        // document ends.
        if ("templates".equals(endTag)) {
            // do nothing
        } else if ("template".equals(endTag) ||
                "style".equals(endTag) ||
                "canvas".equals(endTag) ||
                "seat".equals(endTag) ||
                "video_port".equals(endTag) ||
                "share_port".equals(endTag) ||
                "image".equals(endTag) ||
                "float_panel".equals(endTag)) {
            // Matches the push in onParsingStartTag, which holds as long as recognised tags nest
            // properly.
            CustomDataModel top = customDataModelStack.pop();
            // A hidden element is dropped together with the children already attached to it, since
            // it is never added to a parent.
            if (top.isHide()) {
                return;
            }

            // Peek, not pop, keeps the parent open for later siblings; an element with no
            // recognised ancestor makes peek throw EmptyStackException, which fails the load.
            CustomDataModel parentDataModel = customDataModelStack.peek();
            top.setParent(parentDataModel);
            parentDataModel.addChild(top);

            if ("template".equals(endTag)) {
                // Templates are also recorded in the layout's template list, which
                // buildVideoStripOnMainPage walks; a template nested under any other parent is
                // only a child.
                if (parentDataModel instanceof CustomLayout) {
                    CustomLayout parent = (CustomLayout) parentDataModel;
                    parent.addTemplate((CustomTemplate) top);
                }
            } else if ("video_port".equals(endTag)) {
                // A port directly inside a float panel becomes draggable and zoomable and takes
                // the panel's z-order, read when the panel's start tag was parsed.
                if (parentDataModel instanceof CustomFloatPanel) {
                    CustomFloatPanel customFloatPanel = (CustomFloatPanel) parentDataModel;
                    top.setDraggable(true);
                    top.setZoomable(true);
                    ((CustomRenderPort) top).setZOrder(customFloatPanel.getZOrder());
                }
            } else if ("share_port".equals(endTag)) {
                if (parentDataModel instanceof CustomFloatPanel) {
                    CustomFloatPanel customFloatPanel = (CustomFloatPanel) parentDataModel;
                    top.setDraggable(true);
                    top.setZoomable(true);
                    ((CustomRenderPort) top).setZOrder(customFloatPanel.getZOrder());
                }
            }
        }
    }

    /**
     * Runs after preprocess, on the newly assigned layout.
     */
    private void performSpecialActionsOnCustomLayout() {
        checkShowVideoCollection();
    }

    private void checkShowVideoCollection() {
        // Strip building depends on a flag from the ZmImmersiveMgr singleton; when it is off the
        // layout stays as parsed.
        if (!ZmImmersiveMgr.getInstance().needShowVideoCollection()) {
            // do nothing
            return;
        }

        if (SHOW_VIDEO_COLLECTION_AS_STRIP) {
            buildVideoStripOnMainPage();
        } else {
            buildVideoGalleryOnOtherPage();
        }
    }

    /**
     * Strip geometry in layout XML units: a band 130 high, a gap of 2 between models, and 1280 by
     * 720 as the aspect used to size each model.
     */
    private final int KBezelHeight = 130;
    private final int KGap = 2;
    private final int KWidth = 1280;
    private final int KHeight = 720;

    /**
     * For each template with both a default video strip and a canvas, enlarges the canvas by one
     * band and appends a CustomVideoStrip filling that band as the canvas's last child.
     */
    private void buildVideoStripOnMainPage() {
        for (CustomTemplate template : mCustomLayout.getTemplates()) {
            CustomDefaultVideoStrip defaultVideoStrip = template.getDefaultVideoStrip();
            CustomCanvas customCanvas = template.getCanvas();
            // Templates missing either part are left untouched.
            if (defaultVideoStrip == null || customCanvas == null) {
                continue;
            }

            // The bottom grows before the strip is placed, so for a canvas 720 high the lower
            // strip below reads bottom 850 and spans 720 to 850.
            customCanvas.getPos().bottom += KBezelHeight;
            int alignY = CustomLayoutAlignment.getYAlignment(defaultVideoStrip.getAlignment());
            // 65536: strip at the top; 262144 also shifts the canvas children down
            if (alignY == 65536 || alignY == 262144) {
                for (CustomDataModel customDataModel : customCanvas.getChildren()) {
                    customDataModel.translatePos(0, KBezelHeight, 0, KBezelHeight);
                }
            }

            CustomVideoStrip customVideoStrip = new CustomVideoStrip();
            // Derived from the template id, so template main gives main_auto_gererated_strip.
            customVideoStrip.setId(template.getId() + "_auto_gererated_strip");
            customVideoStrip.setModelGap(KGap);
            customVideoStrip.setModelHeight(KBezelHeight);
            // Integer arithmetic keeps the 1280 by 720 aspect at the band height: 1280 * 130 / 720
            // = 166400 / 720 = 231 after truncation.
            customVideoStrip.setModelWidth(KWidth * KBezelHeight / KHeight);
            // No limit on the number of models in the strip.
            customVideoStrip.setMaxModelCount(Integer.MAX_VALUE);
            customVideoStrip.setModelScale("cut");
            customVideoStrip.setModelBackgroundColor("0x00000000");
            // 65536 and 262144 place the strip in the top band from 0 to 130 freed by the shift
            // above, since the canvas top is always 0. Every other alignment places it in the last
            // 130 pixels of the enlarged canvas.
            if (alignY == 65536 || alignY == 262144) {
                customVideoStrip.setPos(new Rect(customCanvas.getPos().left, customCanvas.getPos().top,
                        customCanvas.getPos().right, KBezelHeight));
            } else {
                customVideoStrip.setPos(new Rect(customCanvas.getPos().left, customCanvas.getPos().bottom - KBezelHeight,
                        customCanvas.getPos().right, customCanvas.getPos().bottom));
            }

            // Linked the same way as a parsed element, but after parsing, so it follows the
            // canvas's parsed children.
            customVideoStrip.setParent(customCanvas);
            customCanvas.addChild(customVideoStrip);
        }
    }

    private void buildVideoGalleryOnOtherPage() {

    }

    /**
     * Empty or null gives an empty string, a path that starts with the separator is kept, and
     * anything else is joined under mResBasePath; with an empty base, bg.png becomes /bg.png.
     */
    @NonNull
    private String getAbsPath(@Nullable String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return "";
        }
        if (path.startsWith(File.separator)) {
            return path;
        }
        return mResBasePath + File.separator + path;
    }

    // 根据当前UI大小 / xml文件大小，放缩矩形区域
    @NonNull
    public Rect resizePos(@Nullable Rect orgRect) {
        // Uses the stored ratio, which is 0 until setRatio is called, so every edge then becomes
        // (int) (0 + 0.5f) = 0.
        return resizePos(orgRect, getRatio());
    }

    /**
     * Scales each edge on its own and rounds by adding 0.5 before the int cast, so 101 * 0.5 =
     * 50.5 becomes 51; a null rectangle gives an empty one at the origin.
     */
    @NonNull
    public Rect resizePos(@Nullable Rect orgRect, float ratio) {
        if (orgRect == null) {
            return new Rect();
        }
        int left = (int) (orgRect.left * ratio + 0.5f);
        int top = (int) (orgRect.top * ratio + 0.5f);
        int right = (int) (orgRect.right * ratio + 0.5f);
        int bottom = (int) (orgRect.bottom * ratio + 0.5f);
        return new Rect(left, top, right, bottom);
    }
}
