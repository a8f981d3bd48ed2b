package com.seltadex.games.jetchicken;

/**
 * One achievement: its bit in the masks, whether it is still locked, its title and games-service
 * id (string resources) and its icon asset.
 */
final class Achievement {
    final int bit;
    boolean locked = true;
    final int title;
    final int serviceId;
    final String iconName;

    Achievement(int bit, int title, int serviceId, String iconName) {
        this.bit = bit;
        this.title = title;
        this.serviceId = serviceId;
        this.iconName = iconName;
    }
}
