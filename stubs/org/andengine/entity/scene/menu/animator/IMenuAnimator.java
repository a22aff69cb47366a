// Stand-in for AndEngine's IMenuAnimator: how a MenuScene would animate its items (no effect here).
package org.andengine.entity.scene.menu.animator;

public interface IMenuAnimator {
}
