package com.velvivia.drivemode.commons.speech.googlecloudspeech;

import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<GoogleCloudSpeechRecognizerEngine>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor ({@link #get()})
 * </ul>
 */
public final class GoogleCloudSpeechRecognizerEngine$$InjectAdapter extends Binding<GoogleCloudSpeechRecognizerEngine>  {
  /**
   * One binding per constructor parameter. They stay null until attach() runs, so get() must not
   * be called before linking.
   */
  private Binding<Handler> handlerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<GCloudSpeechRecognizerManager> recognizerManagerBinding;

  public GoogleCloudSpeechRecognizerEngine$$InjectAdapter() {
    // IS_SINGLETON matches the @Singleton annotation, so the graph keeps a single engine. The key
    // strings must equal the fully qualified class name.
    super("com.velvivia.drivemode.commons.speech.googlecloudspeech.GoogleCloudSpeechRecognizerEngine", "members/com.velvivia.drivemode.commons.speech.googlecloudspeech.GoogleCloudSpeechRecognizerEngine", IS_SINGLETON, GoogleCloudSpeechRecognizerEngine.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", GoogleCloudSpeechRecognizerEngine.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GoogleCloudSpeechRecognizerEngine.class, getClass().getClassLoader());
    recognizerManagerBinding = (Binding<GCloudSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager", GoogleCloudSpeechRecognizerEngine.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<GoogleCloudSpeechRecognizerEngine>}.
   */
  @Override
  public GoogleCloudSpeechRecognizerEngine get() {
    // Argument order must follow the constructor: Handler, FeedbackManager,
    // GCloudSpeechRecognizerManager.
    GoogleCloudSpeechRecognizerEngine result = new GoogleCloudSpeechRecognizerEngine(handlerBinding.get(), feedbackManagerBinding.get(), recognizerManagerBinding.get());
    return result;
  }

  /**
   * Used internally to obtain a complete list of transitive injectable
   * dependencies for the {@link GoogleCloudSpeechRecognizerEngine} class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three dependencies go into the getBindings set because they are constructor arguments. No fields
    // are member-injected.
    getBindings.add(handlerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(recognizerManagerBinding);
  }
}
