package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Sorts the robot commands of the slash popup by their text, then by robot prefix, with a locale collator. */
public final class CommandNameComparator implements Comparator<SlashCommandPopup.CommandItem> {
    private final Collator collator;

    public CommandNameComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // case and accents are ignored
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(@NonNull SlashCommandPopup.CommandItem lhs, @NonNull SlashCommandPopup.CommandItem rhs) {
        if (lhs == rhs) {
            return 0;
        }
        int result = collator.compare(commandText(lhs), commandText(rhs));
        if (result != 0) {
            return result;
        }
        return collator.compare(lhs.getRobotPrefix() == null ? "" : lhs.getRobotPrefix(),
                rhs.getRobotPrefix() == null ? "" : rhs.getRobotPrefix());
    }

    @NonNull
    private static String commandText(@NonNull SlashCommandPopup.CommandItem item) {
        return item.getCommand() == null || item.getCommand().getCommand() == null ? "" : item.getCommand().getCommand();
    }
}
