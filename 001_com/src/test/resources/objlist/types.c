/* Object with debug info for vars.c; commands in vars.c. */
struct Pair { int a; int b; } pair;
struct Dup { int x; int y; } dup;
