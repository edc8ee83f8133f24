package app.suppliers;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Several small Function0 lambdas merged into one class; kind selects the body.
public final class ValueSupplier implements Function0 {
  public final int kind;

  public ValueSupplier(int kind) {
    this.kind = kind;
  }  

  @Override
  public Object invoke() {
    // Kind 0 returns Unit; every other kind returns a boxed Long, so callers must not assume one
    // result type.
    switch (kind) {   
      case 0:
        // Reading the static field makes sure the view class is initialized.
        int playerState = LegacyYouTubePlayerView.h;
        return Unit.INSTANCE;
      default:
        // Wall-clock milliseconds since the epoch, read fresh on each invoke.
        return System.currentTimeMillis();
    }
  }
}
