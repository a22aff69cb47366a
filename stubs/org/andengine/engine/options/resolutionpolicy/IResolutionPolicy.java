// Stand-in for AndEngine's IResolutionPolicy: how the camera is fitted to the surface (a marker here).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
