// Stand-in for Glide 4's Target: the type of what a resource is loaded into.
package cn.evvitra.ad.libs.glide.request.target;

public interface Target<R> {
}
