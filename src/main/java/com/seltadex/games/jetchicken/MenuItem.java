package com.seltadex.games.jetchicken;

/**
 * One achievement: its bit in the masks, whether it is still locked, its title and games-service
 * id (string resources) and its icon asset.
 */
final class MenuItem {
    final int index;
    boolean enabled = true;
    final int title;
    final int description;
    final String iconName;

    MenuItem(int index, int title, int description, String iconName) {
        this.index = index;
        this.title = title;
        this.description = description;
        this.iconName = iconName;
    }
}
