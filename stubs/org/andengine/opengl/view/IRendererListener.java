// Stand-in for AndEngine's IRendererListener: told about the render surface (nothing is rendered, so no callbacks).
package org.andengine.opengl.view;

public interface IRendererListener {
}
