package us.zoom.sdk;

/**
 * Skin tone of reactions; the ordinal is the stored code.
 */
public enum ReactionSkinToneType {
    None,
    Default,
    Light,
    MediumLight,
    Medium,
    MediumDark,
    Dark
}
