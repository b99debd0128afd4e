// Stand-in for the host: Epic Fight yesman.epicfight.api.asset.AssetAccessor (a handle that gives an asset, e.g. an animation).
package yesman.epicfight.api.asset;

import java.util.function.Supplier;

@FunctionalInterface
public interface AssetAccessor<O> extends Supplier<O> {
}
