// Stand-in for AndEngine's PhysicsWorld over libGDX Box2D: steps a World, hands contacts over, moves connected shapes.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class PhysicsWorld implements IUpdateHandler {
    private static final int VELOCITY_ITERATIONS = 8;
    private static final int POSITION_ITERATIONS = 8;
    private static boolean sNativesLoaded;

    protected final World mWorld;
    protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
    private ContactListener mContactListener;
    private boolean mStepping;
    /** begin/endContact and postSolve seen during the current step, handed over after it. */
    private final ArrayList<HeldContact> mHeld = new ArrayList<HeldContact>();
    /** Bodies destroyed since the current update began; their held contacts are dropped. */
    private final Set<Body> mDestroyed = Collections.newSetFromMap(new IdentityHashMap<Body, Boolean>());

    /** Loads the gdx and Box2D natives once, before the first World. */
    private static synchronized void loadNatives() {
        if (!sNativesLoaded) {
            GdxNativesLoader.load();
            Box2D.init();
            sNativesLoaded = true;
        }
    }

    public PhysicsWorld(final Vector2 gravity, final boolean allowSleep) {
        loadNatives();
        mWorld = new World(gravity, allowSleep);
        mWorld.setContactListener(new Relay());
    }

    @Override
    public void onUpdate(final float secondsElapsed) {
        mDestroyed.clear();
        mStepping = true;
        try {
            mWorld.step(secondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        } finally {
            mStepping = false;
        }
        handOverContacts();
        for (int i = 0; i < mPhysicsConnectorManager.size(); i++) {
            mPhysicsConnectorManager.get(i).onUpdate(secondsElapsed);
        }
    }

    @Override
    public void reset() {
        mHeld.clear();
    }

    /** Gives the project's listener the begin/endContacts of the step just done (now the world is unlocked). */
    private void handOverContacts() {
        if (mHeld.isEmpty()) {
            return;
        }
        final HeldContact[] held = mHeld.toArray(new HeldContact[0]);
        mHeld.clear();
        for (final HeldContact c : held) {
            final ContactListener listener = mContactListener;
            if (listener == null || !c.isAlive()) {
                continue;
            }
            if (c.mPost) {
                listener.postSolve(c, null);
            } else if (c.mBegin) {
                listener.beginContact(c);
            } else {
                listener.endContact(c);
            }
        }
    }

    public void registerPhysicsConnector(final PhysicsConnector connector) {
        mPhysicsConnectorManager.add(connector);
    }

    /** Harmless for null or an unknown connector. */
    public void unregisterPhysicsConnector(final PhysicsConnector connector) {
        mPhysicsConnectorManager.remove(connector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    public Body createBody(final BodyDef def) {
        return mWorld.createBody(def);
    }

    /** Destroys the body (null is ignored); connectors stay registered until the caller removes them. */
    public void destroyBody(final Body body) {
        if (body == null) {
            return;
        }
        mDestroyed.add(body);
        mWorld.destroyBody(body);
    }

    public void setContactListener(final ContactListener listener) {
        mContactListener = listener;
    }

    /** Frees the native world with every body still in it; the world must not be stepped afterwards. */
    public void dispose() {
        mWorld.dispose();
    }

    public void clearForces() {
        mWorld.clearForces();
    }

    /** Passes preSolve straight on; holds begin/endContact and postSolve (in Box2D's order) while stepping. */
    private class Relay implements ContactListener {
        @Override
        public void beginContact(final Contact contact) {
            if (mStepping) {
                mHeld.add(new HeldContact(mWorld, contact, true));
            } else if (mContactListener != null) {
                mContactListener.beginContact(contact);
            }
        }

        @Override
        public void endContact(final Contact contact) {
            // Outside a step (destroyBody, setActive(false)) Box2D ends contacts at once: pass them on.
            if (mStepping) {
                mHeld.add(new HeldContact(mWorld, contact, false));
            } else if (mContactListener != null) {
                mContactListener.endContact(contact);
            }
        }

        @Override
        public void preSolve(final Contact contact, final Manifold oldManifold) {
            if (mContactListener != null) {
                mContactListener.preSolve(contact, oldManifold);
            }
        }

        @Override
        public void postSolve(final Contact contact, final ContactImpulse impulse) {
            // Box2D calls it after the step's beginContact; held so it still follows it (impulse not kept).
            mHeld.add(new HeldContact(mWorld, contact, true, true));
        }
    }

    /**
     * A contact kept past its step: only its two fixtures (captured in the step) are usable;
     * it has no native contact (address 0), so other Contact methods must not be called.
     */
    private class HeldContact extends Contact {
        final boolean mBegin, mPost;
        private final Fixture mFixtureA, mFixtureB;
        private final Body mBodyA, mBodyB;

        HeldContact(final World world, final Contact contact, final boolean begin) {
            this(world, contact, begin, false);
        }

        HeldContact(final World world, final Contact contact, final boolean begin, final boolean post) {
            super(world, 0);
            mBegin = begin;
            mPost = post;
            mFixtureA = contact.getFixtureA();
            mFixtureB = contact.getFixtureB();
            mBodyA = mFixtureA.getBody();
            mBodyB = mFixtureB.getBody();
        }

        /** False once either body was destroyed (its fixtures are freed and may be reused). */
        boolean isAlive() {
            return !mDestroyed.contains(mBodyA) && !mDestroyed.contains(mBodyB)
                    && mFixtureA.getBody() == mBodyA && mFixtureB.getBody() == mBodyB;
        }

        @Override
        public Fixture getFixtureA() {
            return mFixtureA;
        }

        @Override
        public Fixture getFixtureB() {
            return mFixtureB;
        }
    }
}
