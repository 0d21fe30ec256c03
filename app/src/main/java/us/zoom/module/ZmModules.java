package us.zoom.module;

/**
 * Reordering these constants changes each one's ordinal() value.
 */
public enum ZmModules {

    /**
     * meeting 模块
     */
    MODULE_MEETING,

    /**
     * polling 模块
     */
    MODULE_POLLING,

    /**
     * breakout rooms 模块
     */
    MODULE_BO,

    /**
     * 添加注释 模块
     */
    MODULE_ANNOTER
}
