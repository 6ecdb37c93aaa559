/*
 * Holds direct references to the views of the room_monster_view layout, so callers need no
 * repeated id lookups. Callers get an instance from inflate, which inflates the layout and passes
 * its root to bind, or they call bind directly on a view tree that is already inflated. bind looks
 * up each required view by id in a fixed order and wraps each of the eight seat views in its own
 * ViewMonsterSeatBinding. It stops at the first id it cannot find and throws a
 * NullPointerException that names that id. Every field is final and is set once by the private
 * constructor, so an instance never changes after bind returns it.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.chat.modules.chatroom.widget.MonsterContinueButton;

/**
 * The constructor is private, so instances come only from bind; both inflate overloads also end in
 * bind.
 */
public final class RoomMonsterViewBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the incoming view to ConstraintLayout, so a root
   * of any other type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Chronometer countDownTime;

  @NonNull
  public final ImageView countDownTimeBg;

  @NonNull
  public final StrokeTextView countDownTimeText;

  @NonNull
  public final ImageView inputBtn;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final TextView money;

  @NonNull
  public final SimpleDraweeView monster;

  @NonNull
  public final ImageView monsterBg;

  @NonNull
  public final ImageView monsterMatchBg;

  @NonNull
  public final CheckBox packUpBtn;

  @NonNull
  public final RecyclerView recordRecyclerview;

  /**
   * Sub-binding for the view with id seat_1, built by ViewMonsterSeatBinding.bind. seat2 through
   * seat8 follow the same pattern with seat_2 through seat_8.
   */
  @NonNull
  public final ViewMonsterSeatBinding seat1;

  @NonNull
  public final ViewMonsterSeatBinding seat2;

  @NonNull
  public final ViewMonsterSeatBinding seat3;

  @NonNull
  public final ViewMonsterSeatBinding seat4;

  @NonNull
  public final ViewMonsterSeatBinding seat5;

  @NonNull
  public final ViewMonsterSeatBinding seat6;

  @NonNull
  public final ViewMonsterSeatBinding seat7;

  @NonNull
  public final ViewMonsterSeatBinding seat8;

  /**
   * Custom button found under id seat_click_1. seatClick2 through seatClick8 map to seat_click_2
   * through seat_click_8 in the same way.
   */
  @NonNull
  public final MonsterContinueButton seatClick1;

  @NonNull
  public final MonsterContinueButton seatClick2;

  @NonNull
  public final MonsterContinueButton seatClick3;

  @NonNull
  public final MonsterContinueButton seatClick4;

  @NonNull
  public final MonsterContinueButton seatClick5;

  @NonNull
  public final MonsterContinueButton seatClick6;

  @NonNull
  public final MonsterContinueButton seatClick7;

  @NonNull
  public final MonsterContinueButton seatClick8;

  @NonNull
  public final ImageView sendFire;

  @NonNull
  public final TextView sendFireText;

  @NonNull
  public final ImageView speakBg;

  @NonNull
  public final RecyclerView speakRecyclerview;

  @NonNull
  public final TextView totalFireNumberText;

  @NonNull
  public final TextView totalNumber;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as
   * rootView and as the result of getRoot().
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  @NonNull
  public final ImageView volume;

  /**
   * Only stores the views it receives and does no lookups or checks; bind supplies each value,
   * non-null and in the declared parameter order.
   */
  private RoomMonsterViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull Chronometer countDownTime, @NonNull ImageView countDownTimeBg,
      @NonNull StrokeTextView countDownTimeText, @NonNull ImageView inputBtn,
      @NonNull TextView messageUnread, @NonNull TextView money, @NonNull SimpleDraweeView monster,
      @NonNull ImageView monsterBg, @NonNull ImageView monsterMatchBg, @NonNull CheckBox packUpBtn,
      @NonNull RecyclerView recordRecyclerview, @NonNull ViewMonsterSeatBinding seat1,
      @NonNull ViewMonsterSeatBinding seat2, @NonNull ViewMonsterSeatBinding seat3,
      @NonNull ViewMonsterSeatBinding seat4, @NonNull ViewMonsterSeatBinding seat5,
      @NonNull ViewMonsterSeatBinding seat6, @NonNull ViewMonsterSeatBinding seat7,
      @NonNull ViewMonsterSeatBinding seat8, @NonNull MonsterContinueButton seatClick1,
      @NonNull MonsterContinueButton seatClick2, @NonNull MonsterContinueButton seatClick3,
      @NonNull MonsterContinueButton seatClick4, @NonNull MonsterContinueButton seatClick5,
      @NonNull MonsterContinueButton seatClick6, @NonNull MonsterContinueButton seatClick7,
      @NonNull MonsterContinueButton seatClick8, @NonNull ImageView sendFire,
      @NonNull TextView sendFireText, @NonNull ImageView speakBg,
      @NonNull RecyclerView speakRecyclerview, @NonNull TextView totalFireNumberText,
      @NonNull TextView totalNumber, @NonNull ConstraintLayout viewRoot,
      @NonNull ImageView volume) {
    this.rootView = rootView;
    this.close = close;
    this.countDownTime = countDownTime;
    this.countDownTimeBg = countDownTimeBg;
    this.countDownTimeText = countDownTimeText;
    this.inputBtn = inputBtn;
    this.messageUnread = messageUnread;
    this.money = money;
    this.monster = monster;
    this.monsterBg = monsterBg;
    this.monsterMatchBg = monsterMatchBg;
    this.packUpBtn = packUpBtn;
    this.recordRecyclerview = recordRecyclerview;
    this.seat1 = seat1;
    this.seat2 = seat2;
    this.seat3 = seat3;
    this.seat4 = seat4;
    this.seat5 = seat5;
    this.seat6 = seat6;
    this.seat7 = seat7;
    this.seat8 = seat8;
    this.seatClick1 = seatClick1;
    this.seatClick2 = seatClick2;
    this.seatClick3 = seatClick3;
    this.seatClick4 = seatClick4;
    this.seatClick5 = seatClick5;
    this.seatClick6 = seatClick6;
    this.seatClick7 = seatClick7;
    this.seatClick8 = seatClick8;
    this.sendFire = sendFire;
    this.sendFireText = sendFireText;
    this.speakBg = speakBg;
    this.speakRecyclerview = speakRecyclerview;
    this.totalFireNumberText = totalFireNumberText;
    this.totalNumber = totalNumber;
    this.viewRoot = viewRoot;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, whether or not it was attached to
    // a parent.
    return rootView;
  }

  @NonNull
  public static RoomMonsterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not resolved against any
    // container and the root stays detached; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMonsterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes resolve against it, and attaching is
    // forced to false. This makes inflate return the layout root rather than parent, so the root
    // is what gets bound.
    View root = inflater.inflate(R.layout.room_monster_view, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id still throws even though the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static RoomMonsterViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a failed lookup breaks out of it, skips the constructor call and falls
    // through to the throw below, and id still holds the id that was just searched.
    missingId: {
      // Each lookup assigns id before searching, so after a break id names the first view that was
      // not found, and the lookups after it never run.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count_down_time;
      Chronometer countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      id = R.id.count_down_time_bg;
      ImageView countDownTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeBg == null) {
        break missingId;
      }

      id = R.id.count_down_time_text;
      StrokeTextView countDownTimeText = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeText == null) {
        break missingId;
      }

      id = R.id.input_btn;
      ImageView inputBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      id = R.id.message_unread;
      TextView messageUnread = ViewBindings.findChildViewById(rootView, id);
      if (messageUnread == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.monster;
      SimpleDraweeView monster = ViewBindings.findChildViewById(rootView, id);
      if (monster == null) {
        break missingId;
      }

      id = R.id.monster_bg;
      ImageView monsterBg = ViewBindings.findChildViewById(rootView, id);
      if (monsterBg == null) {
        break missingId;
      }

      id = R.id.monster_match_bg;
      ImageView monsterMatchBg = ViewBindings.findChildViewById(rootView, id);
      if (monsterMatchBg == null) {
        break missingId;
      }

      id = R.id.pack_up_btn;
      CheckBox packUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (packUpBtn == null) {
        break missingId;
      }

      id = R.id.record_recyclerview;
      RecyclerView recordRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recordRecyclerview == null) {
        break missingId;
      }

      id = R.id.seat_1;
      // Seat views are fetched as plain View because only their sub-binding is stored.
      // ViewMonsterSeatBinding.bind runs at once, before seat_2 is searched.
      View seat1 = ViewBindings.findChildViewById(rootView, id);
      if (seat1 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat1Binding = ViewMonsterSeatBinding.bind(seat1);

      id = R.id.seat_2;
      View seat2 = ViewBindings.findChildViewById(rootView, id);
      if (seat2 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat2Binding = ViewMonsterSeatBinding.bind(seat2);

      id = R.id.seat_3;
      View seat3 = ViewBindings.findChildViewById(rootView, id);
      if (seat3 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat3Binding = ViewMonsterSeatBinding.bind(seat3);

      id = R.id.seat_4;
      View seat4 = ViewBindings.findChildViewById(rootView, id);
      if (seat4 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat4Binding = ViewMonsterSeatBinding.bind(seat4);

      id = R.id.seat_5;
      View seat5 = ViewBindings.findChildViewById(rootView, id);
      if (seat5 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat5Binding = ViewMonsterSeatBinding.bind(seat5);

      id = R.id.seat_6;
      View seat6 = ViewBindings.findChildViewById(rootView, id);
      if (seat6 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat6Binding = ViewMonsterSeatBinding.bind(seat6);

      id = R.id.seat_7;
      View seat7 = ViewBindings.findChildViewById(rootView, id);
      if (seat7 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat7Binding = ViewMonsterSeatBinding.bind(seat7);

      id = R.id.seat_8;
      View seat8 = ViewBindings.findChildViewById(rootView, id);
      if (seat8 == null) {
        break missingId;
      }
      ViewMonsterSeatBinding seat8Binding = ViewMonsterSeatBinding.bind(seat8);

      id = R.id.seat_click_1;
      MonsterContinueButton seatClick1 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick1 == null) {
        break missingId;
      }

      id = R.id.seat_click_2;
      MonsterContinueButton seatClick2 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick2 == null) {
        break missingId;
      }

      id = R.id.seat_click_3;
      MonsterContinueButton seatClick3 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick3 == null) {
        break missingId;
      }

      id = R.id.seat_click_4;
      MonsterContinueButton seatClick4 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick4 == null) {
        break missingId;
      }

      id = R.id.seat_click_5;
      MonsterContinueButton seatClick5 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick5 == null) {
        break missingId;
      }

      id = R.id.seat_click_6;
      MonsterContinueButton seatClick6 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick6 == null) {
        break missingId;
      }

      id = R.id.seat_click_7;
      MonsterContinueButton seatClick7 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick7 == null) {
        break missingId;
      }

      id = R.id.seat_click_8;
      MonsterContinueButton seatClick8 = ViewBindings.findChildViewById(rootView, id);
      if (seatClick8 == null) {
        break missingId;
      }

      id = R.id.send_fire;
      ImageView sendFire = ViewBindings.findChildViewById(rootView, id);
      if (sendFire == null) {
        break missingId;
      }

      id = R.id.send_fire_text;
      TextView sendFireText = ViewBindings.findChildViewById(rootView, id);
      if (sendFireText == null) {
        break missingId;
      }

      id = R.id.speak_bg;
      ImageView speakBg = ViewBindings.findChildViewById(rootView, id);
      if (speakBg == null) {
        break missingId;
      }

      id = R.id.speak_recyclerview;
      RecyclerView speakRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (speakRecyclerview == null) {
        break missingId;
      }

      id = R.id.total_fire_number_text;
      TextView totalFireNumberText = ViewBindings.findChildViewById(rootView, id);
      if (totalFireNumberText == null) {
        break missingId;
      }

      id = R.id.total_number;
      TextView totalNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalNumber == null) {
        break missingId;
      }

      // The root itself becomes viewRoot instead of being searched by id. This cast runs before
      // the volume lookup, so a root that is not a ConstraintLayout throws ClassCastException even
      // when volume is also missing.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      id = R.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order, because several adjacent parameters share a type and a swap would still
      // compile.
      return new RoomMonsterViewBinding((ConstraintLayout) rootView, close, countDownTime,
          countDownTimeBg, countDownTimeText, inputBtn, messageUnread, money, monster, monsterBg,
          monsterMatchBg, packUpBtn, recordRecyclerview, seat1Binding, seat2Binding, seat3Binding,
          seat4Binding, seat5Binding, seat6Binding, seat7Binding, seat8Binding, seatClick1,
          seatClick2, seatClick3, seatClick4, seatClick5, seatClick6, seatClick7, seatClick8,
          sendFire, sendFireText, speakBg, speakRecyclerview, totalFireNumberText, totalNumber,
          viewRoot, volume);
    }
    // Turns the failing id into its full resource name, in the form package:type/entry. Example:
    // if money is absent, the first six lookups (close through messageUnread) pass, the block
    // breaks at money, and the name ends in id/money.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name. NullPointerException is
    // unchecked, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
