#!/bin/sh
# Stand-in for the SDK's adapter selection tool (tools\nc.bat, tools\nc_no_mac.bat,
# tools\nc_auto_mac.bat, tools\nc_auto_no_mac.bat), laid out by sdk.sh under each name. It takes the
# first network adapter other than lo (lo where it is the only one) and writes it, and in the MAC
# variants its address too, to the emulator's data\epoc.ini.
epoc=$(dirname "$0")
ini="$epoc/data\\epoc.ini"
nif=lo
for dev in /sys/class/net/*; do
  [ "${dev##*/}" = lo ] || { nif=${dev##*/}; break; }
done
{
  [ -f "$ini" ] && grep -v '^ETHER_' "$ini"
  printf 'ETHER_NIF=%s\n' "$nif"
  case "$0" in
    *no_mac.bat) ;;
    *) printf 'ETHER_MAC=%s\n' "$(cat "/sys/class/net/$nif/address")" ;;
  esac
} > "$ini.new"
mv "$ini.new" "$ini"
