// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

public interface Player extends HumanEntity {
    boolean isOp();

    void setOp(boolean op);

    int getLevel();

    void setLevel(int level);

    float getExp();

    void setExp(float exp);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void kickPlayer(String message);
}
