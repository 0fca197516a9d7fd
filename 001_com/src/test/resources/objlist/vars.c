/*
 * Test input for --objlist: the ELF links these variables from this file, compiled without -g,
 * so it knows them only from .symtab. types.c and dup.c give them their types. Made with:
 *   gcc -O0 -no-pie -o objlist.elf vars.c
 *   gcc -gdwarf-2 -gstrict-dwarf -O0 -c -o types.o types.c
 *   gcc -gdwarf-2 -gstrict-dwarf -O0 -c -o dup.o dup.c
 */
struct Pair { int a; int b; };
struct Pair pair = { 1, 2 };
int dup = 5;
int after = 6;

int main(void)
{
    return pair.a + dup + after;
}
