/* A second object that also defines the root dup; commands in vars.c. */
struct Other { short p; short q; } dup;
