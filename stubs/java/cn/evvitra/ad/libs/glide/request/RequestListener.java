// Stand-in for Glide 4's RequestListener: told when a load fails or its resource is ready.
package cn.evvitra.ad.libs.glide.request;

import cn.evvitra.ad.libs.glide.load.DataSource;
import cn.evvitra.ad.libs.glide.load.engine.GlideException;
import cn.evvitra.ad.libs.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
