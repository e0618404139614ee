package it.telteto.diablosuperbiker.compose.section

private enum class HideProfileState
{
    HIDE,
    EXPAND,
}
