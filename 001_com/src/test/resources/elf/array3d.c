/*
 * Test input with a three-dimensional array. The binary beside it was made with:
 *   gcc -gdwarf-2 -gstrict-dwarf -O0 -no-pie -o array3d.elf array3d.c
 */
unsigned char cube[2][3][4];

int main(void)
{
    return cube[1][2][3];
}
