package app.pager

/** What makes a pager's fling behaviour (PagerFlingBehaviorFactory); nothing in the app calls a member of it. */
interface FlingBehaviorFactory
