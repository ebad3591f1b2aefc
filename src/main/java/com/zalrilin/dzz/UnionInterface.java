/*
 * Extends the platform interface with one extra SDK initialization method.
 */
package com.zalrilin.dzz;

import eldetia.game.PlatformInterface.LayaPlatformInterface;

public interface UnionInterface extends LayaPlatformInterface
{
	void LP_SdkInit();
}
