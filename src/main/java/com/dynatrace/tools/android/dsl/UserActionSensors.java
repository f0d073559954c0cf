package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

/**
 * Contains configuration options for user action sensors.
 */
public class UserActionSensors implements Serializable,
    com.dynatrace.tools.android.api.UserActionSensors {

  /**
   * The DSL setters and getters use short names (click, itemClick and so on), while the fields use
   * the listener names. Each short name maps to exactly one field.
   */
  private boolean onClickListener;

  private boolean onItemClickListener;

  private boolean onItemSelectedListener;

  private boolean onMenuItemClickListener;

  private boolean onPageChangeListener;

  private boolean onRefreshListener;

  private boolean onOptionsItemSelected;

  public UserActionSensors() {
    // All seven sensors start enabled.
    this(true, true, true, true, true, true, true);
  }

  UserActionSensors(UserActionSensors sensors) {
    // All seven fields are booleans, so this copy shares nothing with its source.
    this(sensors.onClickListener, sensors.onItemClickListener, sensors.onItemSelectedListener,
        sensors.onMenuItemClickListener, sensors.onPageChangeListener, sensors.onRefreshListener,
        sensors.onOptionsItemSelected);
  }

  /**
   * Arguments follow the field order: click, itemClick, itemSelect, menuClick, pageChange,
   * refresh, optionSelect. Swapping two of these booleans still compiles and silently mixes up
   * sensors.
   */
  UserActionSensors(boolean onClickListener, boolean onItemClickListener,
      boolean onItemSelectedListener, boolean onMenuItemClickListener, boolean onPageChangeListener,
      boolean onRefreshListener, boolean onOptionsItemSelected) {
    this.onClickListener = onClickListener;
    this.onItemClickListener = onItemClickListener;
    this.onItemSelectedListener = onItemSelectedListener;
    this.onMenuItemClickListener = onMenuItemClickListener;
    this.onPageChangeListener = onPageChangeListener;
    this.onRefreshListener = onRefreshListener;
    this.onOptionsItemSelected = onOptionsItemSelected;
  }

  /**
   * Defines whether View.OnClickListener monitoring is enabled.
   *
   * @param onClickListener {@code true} if View.OnClickListener monitoring is enabled, {@code
   *                        false} otherwise.
   */
  public void click(boolean onClickListener) {
    this.onClickListener = onClickListener;
  }

  /**
   * Defines whether AdapterView.OnItemClickListener monitoring is enabled.
   *
   * @param onItemClickListener {@code true} if AdapterView.OnItemClickListener monitoring is
   *                            enabled, {@code false} otherwise.
   */
  public void itemClick(boolean onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Defines whether AdapterView.OnItemSelectedListener monitoring is enabled.
   *
   * @param onItemSelectedListener {@code true} if AdapterView.OnItemSelectedListener monitoring is
   *                               enabled, {@code false} otherwise.
   */
  public void itemSelect(boolean onItemSelectedListener) {
    // This is a separate sensor from itemClick. itemClick covers item clicks and itemSelect covers
    // item selection, and each can be switched off without affecting the other.
    this.onItemSelectedListener = onItemSelectedListener;
  }

  /**
   * Defines whether MenuItem.OnMenuItemClickListener monitoring is enabled.
   *
   * @param onMenuItemClickListener {@code true} if MenuItem.OnMenuItemClickListener monitoring is
   *                                enabled, {@code false} otherwise.
   */
  public void menuClick(boolean onMenuItemClickListener) {
    this.onMenuItemClickListener = onMenuItemClickListener;
  }

  /**
   * Defines whether ViewPager.OnPageChangeListener monitoring is enabled.
   *
   * @param onPageChangeListener {@code true} if ViewPager.OnPageChangeListener monitoring is
   *                             enabled, {@code false} otherwise.
   */
  public void pageChange(boolean onPageChangeListener) {
    this.onPageChangeListener = onPageChangeListener;
  }

  /**
   * Defines whether SwipeRefreshLayout.OnRefreshListener monitoring is enabled.
   *
   * @param onRefreshListener {@code true} if SwipeRefreshLayout.OnRefreshListener monitoring is
   *                          enabled, {@code false} otherwise.
   */
  public void refresh(boolean onRefreshListener) {
    this.onRefreshListener = onRefreshListener;
  }

  /**
   * Defines whether optionsItemSelected monitoring is enabled.
   *
   * @param onOptionsItemSelected {@code true} if optionsItemSelected monitoring is enabled, {@code
   *                              false} otherwise.
   */
  public void optionSelect(boolean onOptionsItemSelected) {
    // optionSelect maps to onOptionsItemSelected. It is the only sensor here whose name is not a
    // listener type.
    this.onOptionsItemSelected = onOptionsItemSelected;
  }

  /**
   * Getters use the short DSL names, so isClick reads onClickListener.
   */
  @Override
  public boolean isClick() {
    return onClickListener;
  }

  @Override
  public boolean isItemClick() {
    return onItemClickListener;
  }

  @Override
  public boolean isItemSelect() {
    return onItemSelectedListener;
  }

  @Override
  public boolean isMenuClick() {
    return onMenuItemClickListener;
  }

  @Override
  public boolean isPageChange() {
    return onPageChangeListener;
  }

  @Override
  public boolean isRefresh() {
    return onRefreshListener;
  }

  @Override
  public boolean isOptionSelect() {
    return onOptionsItemSelected;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof UserActionSensors)) {
      return false;
    }

    UserActionSensors sensors = (UserActionSensors) o;

    // Compares all seven flags. Adding a sensor means updating the constructors, this comparison
    // and toString together.
    return onClickListener == sensors.onClickListener
        && onItemClickListener == sensors.onItemClickListener
        && onItemSelectedListener == sensors.onItemSelectedListener
        && onMenuItemClickListener == sensors.onMenuItemClickListener
        && onPageChangeListener == sensors.onPageChangeListener
        && onRefreshListener == sensors.onRefreshListener
        && onOptionsItemSelected == sensors.onOptionsItemSelected;
  }

  @Override
  public int hashCode() {
    return Objects.hash(onClickListener, onItemClickListener, onItemSelectedListener,
        onMenuItemClickListener, onPageChangeListener, onRefreshListener, onOptionsItemSelected);
  }

  @Override
  public String toString() {
    // Labels use the field names, not the DSL names, so the output shows onClickListener where the
    // build script says click.
    return "UserActionSensors{"
        + "onClickListener=" + onClickListener
        + ", onItemClickListener=" + onItemClickListener
        + ", onItemSelectedListener=" + onItemSelectedListener
        + ", onMenuItemClickListener=" + onMenuItemClickListener
        + ", onPageChangeListener=" + onPageChangeListener
        + ", onRefreshListener=" + onRefreshListener
        + ", onOptionsItemSelected=" + onOptionsItemSelected
        + '}';
  }
}
