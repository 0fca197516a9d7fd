/*
 * Test input for the address calculator. The binaries beside it were made with:
 *   gcc -gdwarf-2 -gstrict-dwarf -O0 -no-pie -o sample.elf sample.c
 *   gcc -gdwarf-2 -gstrict-dwarf -O0 -c -o sample.o sample.c
 *   strip -g -o sample_nodebug.elf sample.elf
 *   strip -s -o sample_stripped.elf sample.elf
 */
struct Config {
    int mode;
    int limit;
    unsigned int enabled : 1;
    unsigned int level : 3;
};

int counter = 7;
struct Config config = { 1, 100, 1, 5 };
unsigned char buffer[16];
unsigned char single[1];
static int hidden = 3;
int s;

int main(void)
{
    static unsigned char StaticVar_u8 = 42;
    counter += hidden + StaticVar_u8 + single[0];
    s = config.limit + buffer[0];
    return 0;
}
