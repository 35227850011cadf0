/*
 * Lists the chainable configuration calls for a TaskItemView_ model: identity, layout, the
 * TaskBean to show, a block lambda and optional lifecycle listeners. Each call returns the
 * builder, so a row can be described in one chain.
 */
package com.lorraro.providence.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.TaskBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TaskItemViewBuilder {
  TaskItemViewBuilder id(long id);

  TaskItemViewBuilder id(long id1, long id2);

  TaskItemViewBuilder id(CharSequence key);

  TaskItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  TaskItemViewBuilder id(Number... ids);

  TaskItemViewBuilder id(CharSequence key, long id);

  TaskItemViewBuilder layout(int layoutRes);

  TaskItemViewBuilder taskBean(TaskBean taskBean);

  /**
   * Java sees a Kotlin (TaskBean) -> Unit as this Function1. The super bound also accepts a lambda
   * over a wider parameter type.
   */
  TaskItemViewBuilder block(Function1<? super TaskBean, Unit> block);

  TaskItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Listeners are typed on TaskItemView_ and its Holder, so a callback gets the concrete model
   * without a cast.
   */
  TaskItemViewBuilder onBind(OnModelBoundListener<TaskItemView_, TaskItemView.Holder> listener);

  TaskItemViewBuilder onUnbind(OnModelUnboundListener<TaskItemView_, TaskItemView.Holder> listener);

  TaskItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TaskItemView_, TaskItemView.Holder> listener);

  TaskItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<TaskItemView_, TaskItemView.Holder> listener);
}
