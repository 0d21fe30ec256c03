/*
 * Shows a message template as a list of section views. setSectionDataWithBackground splits the
 * template's content blocks into real sections and loose blocks, wraps the loose blocks into one
 * synthetic section placed first, and builds a child view for each section. Each child gets this
 * view's current click, context-menu and template listeners, the template's section style and the
 * given background. Listeners must therefore be set on this view before the data.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.richtext.ContentBlock;
import com.belrozo.videobox.richtext.MessageTemplate;
import com.belrozo.videobox.richtext.TemplateSection;
import com.belrozo.videobox.richtext.TemplateSectionStyle;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

/**
 * 以Section视图列表的形式显示消息模板
 */
public class MMMessageTemplateSectionGroupView extends AbsMessageView {


    public MMMessageTemplateSectionGroupView(Context context) {
        super(context);
        initView(context);
    }

    public MMMessageTemplateSectionGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMMessageTemplateSectionGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
    }

    private void addSections(MMMessageItem messageItem, @Nullable List<TemplateSection> sections, TemplateSectionStyle style,int backgroundRes) {
        if (ZmCollectionsUtils.isListEmpty(sections)) {
            return;
        }
        // Old children are removed only after the list is known to be non-empty.
        removeAllViews();
        for (TemplateSection section : sections) {
            if (section == null) {
                continue;
            }
            // Every section gets its own new child with the same background resource and style.
            MMMessageTemplateSectionView view = new MMMessageTemplateSectionView(getContext());
            view.setBackgroundResource(backgroundRes);
            view.setOnClickMessageListener(getOnClickMessageListener());
            view.setOnShowContextMenuListener(getOnShowContextMenuListener());
            view.setmOnClickTemplateListener(getmOnClickTemplateListener());
            view.setmOnClickActionMoreListener(getmOnClickActionMoreListener());
            view.setmOnClickTemplateActionMoreListener(getmOnClickTemplateActionMoreListener());
            view.bindSection(messageItem, section, style);
            addView(view);
        }
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {

    }

    @Override
    public void updateItemState(MMMessageItem messageItem, boolean needRefresh) {

    }

    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return null;
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        // For a view at screen point (100, 200) sized 300 by 50, this gives left 100, top 200,
        // right 400 and bottom 250.
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    public void setSectionData(@Nullable MMMessageItem messageItem, @Nullable MessageTemplate template) {
        // The default background is transparent, so only the section views' own content shows.
        setSectionDataWithBackground(messageItem, template, R.color.zm_transparent);
    }

    public void setSectionDataWithBackground(@Nullable MMMessageItem messageItem, @Nullable MessageTemplate template, int backgroundRes) {
        // A null template or item returns at once and leaves any existing children in place.
        if (template == null || messageItem == null) {
            return;
        }
        List<ContentBlock> blockList = template.getContentBlocks();
        // A template with no blocks clears the view, so no stale sections remain.
        if (ZmCollectionsUtils.isListEmpty(blockList)) {
            this.removeAllViews();
            return;
        }
        List<TemplateSection> sections = new ArrayList<>();
        List<ContentBlock> normal = new ArrayList<>();
        for (ContentBlock block : blockList) {
            if (block == null) {
                continue;
            }
            if (block instanceof TemplateSection) {
                sections.add((TemplateSection) block);
            } else {
                normal.add(block);
            }
        }
        // Loose blocks keep their original order and go ahead of all real sections. For example,
        // blocks [text A, section S1, text B] become [section {A, B}, S1].
        if (!ZmCollectionsUtils.isListEmpty(normal)) {//把非section的内容收集起来，归为一个section
            TemplateSection section = new TemplateSection();
            section.setType("section");
            section.setVersion(1);
            section.setContentBlocks(normal);
            sections.add(0, section);
        }
        addSections(messageItem, sections, template.getSectionStyle(),backgroundRes);
    }
}
