// Stand-in for Glide 4's DataSource: where a loaded resource came from.
package cn.evvitra.ad.libs.glide.load;

public enum DataSource {
    REMOTE
}
