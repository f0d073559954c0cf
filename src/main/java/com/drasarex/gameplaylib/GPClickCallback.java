/*
 * Listener that GPCallback calls with the clicked id for each model click.
 */
package com.drasarex.gameplaylib;

public interface GPClickCallback {
    void onClick(int labelId);
}
