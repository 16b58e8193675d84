/*
 * An immutable value holding a title id, a season, an episode, a playback offset in seconds and a
 * timestamp, with equality over all five fields. It also owns a static pending slot.
 */
package app.api;

public final class WatchPosition {
    public final int tmdbId;
    public final int season;
    public final int episode;
    public final int seconds;
    public final long at;

   /**
    * The constructor takes at before seconds, which differs from the order of the fields and of
    * toString.
    */
   public WatchPosition(int tmdbId, int season, int episode, long at, int seconds) {
      this.tmdbId = tmdbId;
      this.season = season;
      this.episode = episode;
      this.seconds = seconds;
      this.at = at;
   }

   /**
    * Two positions are equal only if all five fields match, the timestamp included, so the same
    * episode saved at another time is a different value.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WatchPosition)) {
         return false;
      } else {
         WatchPosition position = (WatchPosition) other;
         if (this.tmdbId != position.tmdbId) {
            return false;
         } else if (this.season != position.season) {
            return false;
         } else if (this.episode != position.episode) {
            return false;
         } else if (this.seconds != position.seconds) {
            return false;
         } else {
            return this.at == position.at;
         }
      }
   }

   @Override
   public int hashCode() {
      // The same five fields are folded with a multiplier of 31, which keeps hashCode consistent
      // with equals. Long.hashCode mixes the high and low 32 bits of at.
      int result = Integer.hashCode(this.tmdbId);
      result = result * 31 + season;
      result = result * 31 + episode;
      result = result * 31 + seconds;
      result = result * 31 + Long.hashCode(this.at);
      return result;
   }

   @Override
   public String toString() {
      // The text starts with "R(" rather than the class name, so logs show that prefix.
      return "R(tmdbId=" + this.tmdbId + ", season=" + season + ", episode=" + episode + ", seconds=" + this.seconds + ", at=" + this.at + ")";
   }

   /** A position left for the next player route of the same episode; taken once. */
   public static volatile WatchPosition pending;
}
