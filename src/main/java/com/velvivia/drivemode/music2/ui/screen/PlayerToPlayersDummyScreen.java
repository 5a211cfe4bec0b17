/*
 * Flow Path screen that names its layout, Dagger module and transition factory for the screen
 * container. Its singleton presenter opens the players activity and pops this screen from the
 * flow. Its transition factory maps only PlayerScreen to a transition.
 */
package com.velvivia.drivemode.music2.ui.screen;

import android.content.Context;
import android.content.Intent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music2.ui.transition.PlayerToPlayersTransition;
import com.velvivia.drivemode.music2.ui.view.PlayerBallView;
import com.velvivia.drivemode.music2.ui.view.PlayerToPlayersDummyView;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

public class PlayerToPlayersDummyScreen extends Path implements Screen, TransitionHolder {

	@Override
	public int getLayoutId() {
		return R.layout.screen_player_to_players_dummy_2;
	}

	@Override
	public Class<?> getModuleClass() {
		return Module.class;
	}

	@Override
	public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
		return TransitionFactory.class;
	}

	/**
	 * complete = false means Dagger does not require this module to bind every dependency of the
	 * listed injects types.
	 */
	@dagger.Module(complete = false,
			injects = {
					PlayerToPlayersDummyView.class,
					PlayerBallView.class,
					TransitionFactory.class
			}
	)
	public class Module {
	}

	@Singleton
	public static class Presenter extends ViewPresenter<PlayerToPlayersDummyView> {
		@Inject
		Presenter() {

		}

		public void openPlayers() {
			// Without an attached view there is no context or Flow to use, so the call does
			// nothing.
			if (hasView()) {
				final Context context = getView().getContext();
				// NEW_TASK lets startActivity work from a context that may not be an activity, and
				// NO_ANIMATION suppresses the launch animation.
				context.startActivity(PlayersActivity.createIntent(context)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
				// After the activity is launched, this screen is popped from the flow history.
				Flow.get(getView()).goBack();
			}
		}
	}

	public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
		private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

		@Inject
		public TransitionFactory(PlayerToPlayersTransition playerToPlayersTransition) {
			Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
			transitions.put(PlayerScreen.class, playerToPlayersTransition);
			// Wrapping the map makes it read-only after construction.
			this.transitions = Collections.unmodifiableMap(transitions);
		}

		@Override
		public TransitionPathContainer.Transition getTransition(Path path, Path path1, Flow.Direction direction) {
			// The lookup uses the class of the first path only; any class other than PlayerScreen
			// yields null.
			return transitions.get(path.getClass());
		}
	}
}
